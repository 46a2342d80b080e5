/*
 * Serves the app's web-service calls through one HTTP handler that picks a reply by how the
 * request path ends, answers 404 for any other path and 500 with the exception's text when a
 * branch throws. start() has to run before base() or any request, because it creates the server on
 * a free port and sets the system property that stop() clears again. Accounts, keys and balances
 * sit in concurrent maps that tests read and fill; the tests shown hand this same keys map to
 * TrackerStandIn. The firmware replies read each .BIN file's first line for its product code and
 * version, and compare versions as one number.
 */
package uk.vallaren.connect.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the web services behind the app, an HTTP server on 127.0.0.1. The app reaches it
 * when the system property uk.vallaren.connect.service names it (see start()). It answers the
 * paths and parameters the app sends and works from what it is sent:
 * Register keeps accounts and refuses a taken user name; Activate is a sign-in stand-in that
 * accepts only an account registered here, with its password (both take their fields from a
 * POSTed form body, never from the URL); Credit is a billing stand-in that
 * answers a balance of 0 unless a test sets one; Software and GetSoftwareForCache list the
 * firmware files in stubs/host/firmware and serve their bytes; SendInfo and CreateLogEntry keep
 * what they receive.
 */
public class ServiceStandIn {

    /** Firmware files, named in 8.3 form as the tracker takes them; the first line holds the version, "GF 3.04.00". */
    static final File FIRMWARE = new File("stubs/host/firmware");
    static final Map<String, String> PRODUCTS = new HashMap<String, String>();

    static {
        PRODUCTS.put("GF", "GRIFFIN");
        PRODUCTS.put("TS", "TIGERSHARK");
        PRODUCTS.put("YB3", "LEOPARD3");
    }

    public final Map<String, String[]> accounts = new ConcurrentHashMap<String, String[]>();
    /** Activation keys handed out, here or via the tracker's satellite link, to the user name they belong to. */
    public final Map<String, String> keys = new ConcurrentHashMap<String, String>();
    /** The balance each user name has; billing: 0 unless a test sets it. */
    public final Map<String, Integer> balances = new ConcurrentHashMap<String, Integer>();
    public final List<String> infoReceived = new CopyOnWriteArrayList<String>();
    public final List<byte[]> logsReceived = new CopyOnWriteArrayList<byte[]>();
    private HttpServer server;

    /** Starts on a free port of 127.0.0.1 and points the app's requests at it. */
    public ServiceStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("uk.vallaren.connect.service", base());
        return this;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty("uk.vallaren.connect.service");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            byte[] body = read(exchange.getRequestBody());

            if (path.endsWith("/Connect/Register")) {
                json(exchange, register(query(new String(body, StandardCharsets.UTF_8))));
            } else if (path.endsWith("/Connect/Activate")) {
                json(exchange, activate(query(new String(body, StandardCharsets.UTF_8))));
            } else if (path.endsWith("/Connect/Credit")) {
                String user = keys.get(String.valueOf(query.get("key")));
                json(exchange, user == null ? new JSONObject().put("desist", true)
                        : new JSONObject().put("creditBalance", balances.getOrDefault(user, 0)));
            } else if (path.endsWith("/Connect/Software")) {
                json(exchange, software(query.get("version")));
            } else if (path.endsWith("/Software/GetSoftwareForCache")) {
                json(exchange, cache());
            } else if (path.endsWith("/Connect/SendInfo")) {
                infoReceived.add(query.get("info"));
                send(exchange, 200, "OK".getBytes(StandardCharsets.US_ASCII), "text/plain");
            } else if (path.endsWith("/Device/CreateLogEntry")) {
                logsReceived.add(body);
                json(exchange, new JSONObject().put("status", 2000));
            } else if (path.startsWith("/files/") && new File(FIRMWARE, path.substring(7)).isFile()) {
                send(exchange, 200, Files.readAllBytes(new File(FIRMWARE, path.substring(7)).toPath()), "application/octet-stream");
            } else {
                send(exchange, 404, new byte[0], "text/plain");
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JSONObject register(Map<String, String> query) throws Exception {
        String login = query.get("login");
        if (login == null || login.isEmpty() || accounts.containsKey(login)) {
            return new JSONObject().put("status", 4009).put("message", "User name taken");
        }
        accounts.put(login, new String[]{query.get("password"), query.get("name"), query.get("email")});
        return new JSONObject().put("status", 2000);
    }

    private JSONObject activate(Map<String, String> query) throws Exception {
        String login = query.get("login");
        String[] account = (login == null) ? null : accounts.get(login);
        if (account == null || !account[0].equals(query.get("password"))) {
            return new JSONObject().put("status", 4001).put("message", "Invalid login");
        }
        String key = "key-" + login + "-" + query.get("mac");
        String previous = null;
        for (Map.Entry<String, String> given : keys.entrySet()) {
            if (given.getValue().equals(login) && !given.getKey().equals(key)) {
                previous = given.getKey().substring(given.getKey().lastIndexOf('-') + 1);
            }
        }
        keys.values().remove(login);
        keys.put(key, login);
        return new JSONObject().put("status", 2000).put("activationKey", key).put("activationAction", "Activated")
                .put("creditBalance", balances.getOrDefault(login, 0)).put("title", "Messaging enabled")
                .put("deactivatedDeviceId", previous == null ? "" : previous);
    }

    private static List<File> firmwareFiles() {
        List<File> files = new ArrayList<File>();
        File[] found = FIRMWARE.listFiles((dir, name) -> name.endsWith(".BIN"));
        if (found != null) {
            for (File file : found) {
                files.add(file);
            }
        }
        return files;
    }

    /** "3.04.00" as the app compares versions: 3004000. */
    private static int version(String text) {
        String[] parts = text.trim().split("\\.");
        return Integer.parseInt(parts[0]) * 1000000 + Integer.parseInt(parts[1]) * 1000 + Integer.parseInt(parts[2]);
    }

    private static String[] firstLine(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).split("\n")[0].trim().split(" ");
    }

    private static String versionOf(File file) throws IOException {
        return firstLine(file)[1];
    }

    private JSONObject software(String current) throws Exception {
        JSONArray urls = new JSONArray();
        String description = "";
        for (File file : firmwareFiles()) {
            if (current != null && version(versionOf(file)) > version(current)) {
                urls.put(base() + "/files/" + file.getName());
                description = "Firmware " + versionOf(file);
            }
        }
        return new JSONObject().put("upToDate", urls.length() == 0).put("urls", urls).put("description", description);
    }

    private JSONObject cache() throws Exception {
        JSONArray software = new JSONArray();
        for (File file : firmwareFiles()) {
            String type = PRODUCTS.get(firstLine(file)[0]);
            software.put(new JSONObject().put("type", type).put("version", version(versionOf(file)))
                    .put("versionFormatted", versionOf(file)).put("description", "Firmware " + versionOf(file))
                    .put("files", new JSONArray().put(base() + "/files/" + file.getName())));
        }
        return new JSONObject().put("software", software);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> values = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return values;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    private static void json(HttpExchange exchange, JSONObject reply) throws IOException {
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
