/*
 * Plays the tracker's side of a Robolectric GATT connection: install() makes accept() the device's
 * connection hook, and accept() builds the characteristics from the public fields as they are at
 * that moment and puts Link in front of the app's callback, so that each write to the command
 * characteristic also reaches receivePacket(). Writes collect in one buffer until the two-byte
 * length is covered; handle() then runs on the main looper, changes the fields and queues a reply.
 * send() writes the CRC into the last two bytes and posts the frame as 20-byte INBOX
 * notifications, and stops if the link drops. App and framework messages wait in two ordered maps
 * keyed by one shared counter, and stay there until a delete command names their key, so
 * GET_NEXT_MESSAGE returns the same message until then. The first app number seen that is neither
 * 0 nor 0xFF becomes appId, the first byte of each framework reply.
 */
package uk.vallaren.connect.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.bluetooth.BluetoothManager;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the satellite tracker, a device these machines do not have. It plays the tracker's
 * side of the Bluetooth LE link under Robolectric: it shows up in a scan, serves the GATT
 * characteristics the app's link layer maps (by the link layer's UUID table), answers reads, and
 * answers each command frame the app writes with the reply frame the app reads, as notifications
 * through the app's own GATT callback. It keeps a tracker's state and works from it. Frames are
 * [length:2][type][address:5][app][nonce:2][payload][check:2], the check being CRC-16/CCITT-FALSE
 * over the bytes the length counts.
 */
public class TrackerStandIn {

    // Characteristic roles, as the link layer maps them.
    static final UUID COMMAND = UUID.fromString("cf17c69c-9d80-4ffb-8fa3-f81a83170cef");
    static final UUID INBOX = UUID.fromString("d0701859-7e41-47b1-af19-fb305f98ab51");
    static final UUID OUTBOX = UUID.fromString("4de3e821-2f25-4da0-b696-d06f81f46a52");
    static final UUID MESSAGE_COUNT = UUID.fromString("a7a6f930-1ad0-4a68-9d85-1228fc3e5c19");
    static final UUID FIRMWARE = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    static final UUID IMEI = UUID.fromString("b266cf58-8aa9-4491-a3e6-4876b4ee6efc");
    static final UUID LOCK = UUID.fromString("049e8f08-78a3-443a-9517-58dab1ce721d");
    static final UUID LOCATION = UUID.fromString("d6f3af9a-cea4-4220-a7ee-8eced1534af3");
    static final UUID BATTERY = UUID.fromString("8c0a3f8b-fccb-482a-8406-e6ad57b324f4");
    static final UUID AUXILIARY = UUID.fromString("a84c417a-3380-4a4b-a885-f926a647bb3c");
    static final UUID SIGNAL = UUID.fromString("c7de1b97-882d-4c52-9a79-8f87bd9a9a4f");
    static final UUID CAPABILITY = UUID.fromString("0e1cc964-da87-4ba7-9490-05045b1d06ab");
    static final UUID NAME = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    static final UUID STATUS_FLAGS = UUID.fromString("3022c979-a94b-47c6-ad0d-ac1daa39114d");
    static final UUID SERVICE = UUID.fromString("6a4e3200-667b-11e3-949a-0800200c9a66");
    static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Attributes the tracker serves over GATT (status and tracking settings), by UUID, with their first value. */
    static final Map<UUID, Integer> ATTRIBUTES = new LinkedHashMap<UUID, Integer>();

    static {
        ATTRIBUTES.put(UUID.fromString("9c6edb37-11e7-4055-9fc7-ee27d10d6848"), 1);   // GPS status
        ATTRIBUTES.put(UUID.fromString("0063046d-51f7-4c5b-be3a-37fce82a5500"), 1);   // satellite modem status
        ATTRIBUTES.put(UUID.fromString("811ce202-883e-4aea-af13-420353c05f7e"), 1);   // power status
        ATTRIBUTES.put(UUID.fromString("639e1d0d-121d-43cb-94cf-aedba3907919"), 1);   // tracking on
        ATTRIBUTES.put(UUID.fromString("42d1b719-d17e-41e4-9023-ef6e502f8be7"), 2);   // transmit rate
        ATTRIBUTES.put(UUID.fromString("40a40e43-8ac5-42a4-ae1c-7f822194a671"), 0);   // mailbox check
        ATTRIBUTES.put(UUID.fromString("679b8ff1-7c36-49b4-9d16-8b7703eed2bf"), 1);   // mailbox check rate
        ATTRIBUTES.put(UUID.fromString("afe410ab-9478-4ef7-b4c9-119421894ec1"), 2);   // GPRS strategy
    }

    /** GPRS status the tracker serves over GATT, by UUID, with the parameter number that holds it. */
    static final Map<UUID, Integer> GPRS_STATUS = new LinkedHashMap<UUID, Integer>();

    static {
        GPRS_STATUS.put(UUID.fromString("1db4e95c-e99e-4d73-9336-01d86def270a"), 0xD9);   // signal
        GPRS_STATUS.put(UUID.fromString("64f40917-ae1d-42e8-95da-86688aab5d42"), 0xDD);   // network type
        GPRS_STATUS.put(UUID.fromString("edb28027-b017-41b9-b5e1-67ce7fa94c0c"), 0xE1);   // MSISDN
        GPRS_STATUS.put(UUID.fromString("05ee3364-3c87-4890-97eb-bb2ab1b90a93"), 0xE4);   // SIM
        GPRS_STATUS.put(UUID.fromString("56450e84-01aa-4958-adfb-50a159c07588"), 0xE7);   // network "name~MCC"
    }

    // Command types, by their number on the wire.
    static final int SEND_MESSAGE = 1, GET_NEXT_MESSAGE = 2, DELETE_MESSAGE = 3, ACKNOWLEDGE = 4, SEND_FILE_SEGMENT = 6,
            PIN = 7, ACTION_REQUEST = 8, GENERIC_ALERT = 9, SERIAL_DUMP = 10, SET_GPRS_CONFIG = 11, GET_GPRS_CONFIG = 12,
            TRACKER_STATUS = 13, SET_PARAMETER = 14, GET_PARAMETER = 15, GET_LOG_SEGMENT = 16, GET_LOG_LISTING = 17, GET_LOG_INDEX = 18;
    // Action requests, by number.
    static final int ACTION_INSTALL_UPDATES = 2, ACTION_BATTERY = 7, ACTION_GPRS_UPDATE = 13, ACTION_TOGGLE_WATCH = 16;

    public final String address;
    public String name;
    public String firmware = "GF 3.03.02";
    public String imei = "300234010753370";
    public int pin = 1234;
    /** 0 unlocked, 1 locked, 2 wrong PIN (locked). */
    public int lockState = 1;
    public int battery = 80;
    public int signal = 4;
    /** Bit 0: GPRS available; bits 1-2: comms board revision. */
    public int statusFlags = 0x01;
    public int credits = 0;
    public int branding = 1;
    public int watchState = 0;
    public String serialSnapshot = "$GPGGA,120000.00,5050.0000,N,00100.0000,W,1,08,0.9,30.0,M,,,,*47";
    public final Map<Integer, byte[]> parameters = new HashMap<Integer, byte[]>();
    /** Accounts the service behind the satellite knows: user name to password. */
    public final Map<String, String> accounts = new HashMap<String, String>();
    /** Activation keys handed out, to the user name they belong to: the web services' own record where both run. */
    public Map<String, String> keys = new HashMap<String, String>();
    public final Map<Integer, String> gprsConfig = new TreeMap<Integer, String>();
    /** Log files by YYMMDD: the byte offset of each hour, then the file's bytes. */
    public final Map<String, int[]> logHours = new HashMap<String, int[]>();
    public final Map<String, byte[]> logFiles = new HashMap<String, byte[]>();

    /** What the app handed over or asked for. */
    public final List<byte[]> sentMessages = new ArrayList<byte[]>();
    public final List<Integer> actions = new ArrayList<Integer>();
    public final List<Integer> alerts = new ArrayList<Integer>();
    public final Map<String, byte[]> receivedFiles = new LinkedHashMap<String, byte[]>();

    private final Map<Short, byte[]> appMessages = new LinkedHashMap<Short, byte[]>();
    private final Map<Short, byte[]> frameworkMessages = new LinkedHashMap<Short, byte[]>();
    private final Map<String, ByteArrayOutputStream> incomingFiles = new HashMap<String, ByteArrayOutputStream>();
    private short nextMessageId = 1;
    private int appId = -1;
    private long appAddress;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<UUID, BluetoothGattCharacteristic>();
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private ByteArrayOutputStream frame = new ByteArrayOutputStream();

    public TrackerStandIn(String address, String name) {
        this.address = address;
        this.name = name;
        gprsConfig.put(0, "internet.example");
        gprsConfig.put(1, "gateway.example");
        parameters.put(0x010D, new byte[]{2});
        parameters.put(0x010E, new byte[]{0});
        parameters.put(217, new byte[]{17});
        parameters.put(221, new byte[]{3});
        parameters.put(225, "447700900999".getBytes(StandardCharsets.US_ASCII));
        parameters.put(228, "Ready".getBytes(StandardCharsets.US_ASCII));
        parameters.put(231, "Example Net~234".getBytes(StandardCharsets.US_ASCII));
    }

    public static BluetoothAdapter adapter(Context context) {
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Puts the tracker in range: the app can now find it and connect to it. */
    public void install(Context context) {
        BluetoothAdapter adapter = adapter(context);
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Answers every scan in progress with this tracker's advertisement. */
    public void advertise(Context context, int rssi) {
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter(context)).getLeScanCallbacks()) {
            callback.onLeScan(device, rssi, new byte[0]);
        }
    }

    /** The value the tracker holds for a GATT attribute. */
    public int attribute(String uuid) {
        return characteristics.get(UUID.fromString(uuid)).getValue()[0];
    }

    public boolean isConnected() {
        return gatt != null;
    }

    // The link

    private void accept(BluetoothGatt gatt) {
        this.gatt = gatt;
        this.app = shadowOf(gatt).getGattCallback();
        frame.reset();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristics.clear();
        add(service, COMMAND, BluetoothGattCharacteristic.PROPERTY_WRITE, null);
        add(service, INBOX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[0]);
        add(service, OUTBOX, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[8]);
        add(service, MESSAGE_COUNT, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[]{(byte) appMessages.size()});
        add(service, FIRMWARE, BluetoothGattCharacteristic.PROPERTY_READ, ascii(firmware));
        add(service, IMEI, BluetoothGattCharacteristic.PROPERTY_READ, ascii(imei));
        add(service, LOCK, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[]{(byte) lockState});
        add(service, LOCATION, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[]{0});
        add(service, BATTERY, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[]{(byte) battery});
        add(service, AUXILIARY, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, new byte[2]);
        add(service, SIGNAL, BluetoothGattCharacteristic.PROPERTY_READ, new byte[]{(byte) signal});
        add(service, CAPABILITY, BluetoothGattCharacteristic.PROPERTY_READ, new byte[]{0});
        add(service, NAME, BluetoothGattCharacteristic.PROPERTY_READ, ascii(name));
        add(service, STATUS_FLAGS, BluetoothGattCharacteristic.PROPERTY_READ, new byte[]{(byte) statusFlags});
        for (Map.Entry<UUID, Integer> attribute : ATTRIBUTES.entrySet()) {
            byte[] value = new byte[]{(byte) (int) attribute.getValue()};
            add(service, attribute.getKey(), BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE, value);
        }
        for (Map.Entry<UUID, Integer> status : GPRS_STATUS.entrySet()) {
            add(service, status.getKey(), BluetoothGattCharacteristic.PROPERTY_READ, parameters.get(status.getValue()));
        }
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).setGattCallback(new Link());
        // The link comes up once connectGatt has returned to the app.
        handler.post(() -> shadowOf(gatt).notifyConnection(address));
    }

    private void add(BluetoothGattService service, UUID uuid, int properties, byte[] value) {
        int permissions = BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE;
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties, permissions);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIGURATION, BluetoothGattDescriptor.PERMISSION_WRITE));
            shadowOf(gatt).allowCharacteristicNotification(characteristic);
        }
        characteristic.setValue(value);
        service.addCharacteristic(characteristic);
        characteristics.put(uuid, characteristic);
    }

    /** Ends the link from the tracker's side, as when it restarts or goes out of range. */
    public void dropLink() {
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(address);
        }
    }

    /** Sets a characteristic's value and tells the app about it. */
    private void notifyValue(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = characteristics.get(uuid);
        characteristic.setValue(value);
        if (gatt != null) {
            app.onCharacteristicChanged(gatt, characteristic, value.clone());
        }
    }

    /** Tells the app that attribute number id changed, so that it reads it again. */
    private void notifyAttribute(int id) {
        notifyValue(AUXILIARY, new byte[]{(byte) (id >> 8), (byte) id});
    }

    /** The callback the app's GATT calls go through: it sees every write and hands all on. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt = null;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            app.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            app.onCharacteristicWrite(g, c, status);
            if (c.getUuid().equals(COMMAND)) {
                receivePacket(value);
            }
        }
    }

    private void receivePacket(byte[] packet) {
        frame.write(packet, 0, packet.length);
        byte[] bytes = frame.toByteArray();
        int length = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (bytes.length >= length + 2) {
            frame.reset();
            byte[] command = Arrays.copyOf(bytes, length + 2);
            handler.post(() -> handle(command));
        }
    }

    // Commands

    private void handle(byte[] command) {
        if (gatt == null) {
            return;
        }
        ByteBuffer in = ByteBuffer.wrap(command);
        int length = in.getShort() & 0xFFFF;
        int type = in.get();
        byte[] addressBytes = new byte[5];
        in.get(addressBytes);
        int app = in.get() & 0xFF;
        if (app != 0 && app != 0xFF && appId < 0) {
            appId = app;
            appAddress = ByteBuffer.allocate(8).put(new byte[3]).put(addressBytes).getLong(0);
        }
        byte[] body = Arrays.copyOfRange(command, 9, length);

        switch (type) {
            case SEND_MESSAGE:
                if (app == 0) {
                    frameworkSend(addressBytes, body);
                } else {
                    short index = ByteBuffer.wrap(body).getShort();
                    sentMessages.add(Arrays.copyOfRange(body, 2, body.length));
                    reply(SEND_MESSAGE, addressBytes, app, index, new byte[0]);
                    handler.post(() -> transmitted(addressBytes, app, index));
                }
                break;
            case GET_NEXT_MESSAGE:
                nextMessage(addressBytes, app);
                break;
            case DELETE_MESSAGE:
                short deleted = ByteBuffer.wrap(body).getShort();
                appMessages.remove(deleted);
                frameworkMessages.remove(deleted);
                notifyValue(MESSAGE_COUNT, new byte[]{(byte) appMessages.size()});
                break;
            case ACKNOWLEDGE:
                break;
            case PIN:
                pinCommand(addressBytes, app, ByteBuffer.wrap(body).getShort(), ByteBuffer.wrap(body).getShort(2));
                break;
            case ACTION_REQUEST:
                action(addressBytes, app, body[0]);
                break;
            case GENERIC_ALERT:
                alerts.add((body[0] & 0xFF) - 100);
                reply(GENERIC_ALERT, addressBytes, app, (short) 0, new byte[0]);
                break;
            case SERIAL_DUMP:
                reply(SERIAL_DUMP, addressBytes, app, (short) 0, ascii(serialSnapshot));
                break;
            case SET_GPRS_CONFIG:
                gprsConfig.put((int) body[0], new String(body, 2, body[1], StandardCharsets.US_ASCII));
                reply(SET_GPRS_CONFIG, addressBytes, app, (short) 0, new byte[0]);
                break;
            case GET_GPRS_CONFIG:
                ByteArrayOutputStream config = new ByteArrayOutputStream();
                for (Map.Entry<Integer, String> entry : gprsConfig.entrySet()) {
                    byte[] text = ascii(entry.getValue());
                    config.write(entry.getKey());
                    config.write(text.length);
                    config.write(text, 0, text.length);
                }
                replyWithoutNonce(GET_GPRS_CONFIG, addressBytes, app, config.toByteArray());
                break;
            case TRACKER_STATUS:
                replyWithoutNonce(TRACKER_STATUS, addressBytes, app, new byte[]{0, (byte) branding});
                break;
            case SET_PARAMETER:
                int setId = ByteBuffer.wrap(body).getShort() & 0xFFFF;
                parameters.put(setId, Arrays.copyOfRange(body, 2, body.length));
                reply(SET_PARAMETER, addressBytes, app, (short) setId, new byte[]{1});
                break;
            case GET_PARAMETER:
                int getId = ByteBuffer.wrap(body).getShort() & 0xFFFF;
                byte[] value = parameters.containsKey(getId) ? parameters.get(getId) : new byte[]{0};
                reply(GET_PARAMETER, addressBytes, app, (short) getId, concat(new byte[]{1}, value));
                break;
            case GET_LOG_LISTING:
                String day = String.format("%02d%02d%02d", body[0], body[1], body[2]);
                ByteBuffer listing = ByteBuffer.allocate(logHours.containsKey(day) ? 4 : 0);
                if (logHours.containsKey(day)) {
                    listing.putInt(Integer.parseInt(day));
                }
                replyWithoutNonce(GET_LOG_LISTING, addressBytes, app, listing.array());
                break;
            case GET_LOG_INDEX:
                logIndex(addressBytes, app, text(body, 0, 12));
                break;
            case GET_LOG_SEGMENT:
                logSegment(addressBytes, app, text(body, 0, 12), ByteBuffer.wrap(body, 13, 4).getInt());
                break;
            case SEND_FILE_SEGMENT:
                fileSegment(addressBytes, app, text(body, 0, 12), ByteBuffer.wrap(body, 13, 4).getInt(), Arrays.copyOfRange(body, 17, body.length));
                break;
            default:
                break;
        }
    }

    private void pinCommand(byte[] addressBytes, int app, short first, short second) {
        reply(PIN, addressBytes, app, (short) 0, new byte[0]);
        if (first == second) {
            lockState = (first == pin) ? 0 : 2;
        } else if (lockState == 0 && first == pin) {
            pin = second;
        }
        characteristics.get(LOCK).setValue(new byte[]{(byte) lockState});
        notifyAttribute(39);
    }

    private void action(byte[] addressBytes, int app, int request) {
        actions.add(request);
        reply(ACTION_REQUEST, addressBytes, app, (short) (request << 8), new byte[0]);
        if (request == ACTION_BATTERY) {
            characteristics.get(BATTERY).setValue(new byte[]{(byte) battery});
        } else if (request == ACTION_TOGGLE_WATCH) {
            watchState = 1 - watchState;
            parameters.put(0x010E, new byte[]{(byte) watchState});
            notifyAttribute(0x010E);
        } else if (request == ACTION_INSTALL_UPDATES) {
            handler.post(this::restartWithNewFirmware);
        } else if (request == ACTION_GPRS_UPDATE) {
            for (Map.Entry<UUID, Integer> status : GPRS_STATUS.entrySet()) {
                characteristics.get(status.getKey()).setValue(parameters.get(status.getValue()));
            }
            notifyAttribute(0xE7);
        }
    }

    /** Installs the files received: the first line of a file names its firmware version. */
    private void restartWithNewFirmware() {
        for (byte[] file : receivedFiles.values()) {
            String firstLine = new String(file, StandardCharsets.US_ASCII).split("\n")[0].trim();
            if (firstLine.matches("[A-Z0-9]+ \\d+\\.\\d+\\.\\d+")) {
                firmware = firstLine;
            }
        }
        receivedFiles.clear();
        dropLink();
    }

    private void transmitted(byte[] addressBytes, int app, short index) {
        notifyValue(OUTBOX, ByteBuffer.allocate(8).put(addressBytes).put((byte) app).putShort(index).array());
    }

    /** Messages the app sends to the service: a balance request (2) or an activation (3). */
    private void frameworkSend(byte[] addressBytes, byte[] body) {
        int kind = body[3];
        if (kind == 2) {
            frameworkMessages.put(nextMessageId++, new byte[]{(byte) appId, 2, (byte) (credits >> 16), (byte) (credits >> 8), (byte) credits});
        } else if (kind == 3) {
            String[] fields = new String(body, 4, body.length - 4, StandardCharsets.ISO_8859_1).split("\u00ff");
            boolean known = fields.length > 1 && fields[1].equals(accounts.get(fields[0]));
            if (known) {
                keys.put("key-" + fields[0], fields[0]);
            }
            byte[] reply = known
                    ? concat(new byte[]{(byte) appId, 3, (byte) (credits >> 16), (byte) (credits >> 8), (byte) credits},
                             "Activated\u00ffkey-".concat(fields[0]).concat("\u00ff1\u00ffSatellite plan").getBytes(StandardCharsets.ISO_8859_1))
                    : new byte[]{(byte) appId, 4};
            frameworkMessages.put(nextMessageId++, reply);
        }
        notifyValue(MESSAGE_COUNT, new byte[]{(byte) (appMessages.size() + frameworkMessages.size())});
    }

    private void nextMessage(byte[] addressBytes, int app) {
        Map<Short, byte[]> queue = (app == 0) ? frameworkMessages : appMessages;
        if (queue.isEmpty()) {
            // The framework channel stays quiet when it holds nothing.
            if (app != 0) {
                reply(GET_NEXT_MESSAGE, addressBytes, app, (short) 0, new byte[0]);
            }
            return;
        }
        Map.Entry<Short, byte[]> next = queue.entrySet().iterator().next();
        reply(GET_NEXT_MESSAGE, addressBytes, app, next.getKey(), next.getValue());
    }

    /** A text message for the app: parts of [encoding|type][code:2][count][number], "sender:text" in part 0. */
    public void receive(String sender, String text) {
        byte[] content = concat(ascii(sender + ":"), text.getBytes(StandardCharsets.ISO_8859_1));
        int count = (content.length + 326) / 327;
        short code = (short) (0x4000 + nextMessageId);
        for (int part = 0; part < count; part++) {
            byte[] chunk = Arrays.copyOfRange(content, part * 327, Math.min(content.length, (part + 1) * 327));
            ByteBuffer payload = ByteBuffer.allocate(5 + chunk.length).put((byte) 0x01).putShort(code).put((byte) count).put((byte) part).put(chunk);
            appMessages.put(nextMessageId++, payload.array());
        }
        if (gatt != null) {
            notifyValue(MESSAGE_COUNT, new byte[]{(byte) appMessages.size()});
        }
    }

    /** Adds a day of log, YYMMDD, with hours of the given sizes. */
    public void addLog(String day, int... hourSizes) {
        int[] offsets = new int[hourSizes.length + 1];
        for (int i = 0; i < hourSizes.length; i++) {
            offsets[i + 1] = offsets[i] + hourSizes[i];
        }
        byte[] bytes = new byte[offsets[hourSizes.length]];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ('a' + (i % 26));
        }
        logHours.put(day, offsets);
        logFiles.put(day, bytes);
    }

    private void logIndex(byte[] addressBytes, int app, String file) {
        String day = file.replace(".LOG", "");
        ByteArrayOutputStream index = new ByteArrayOutputStream();
        byte[] name = Arrays.copyOf(ascii(file), 13);
        index.write(name, 0, 13);
        if (!logHours.containsKey(day)) {
            index.write(1);
        } else {
            index.write(0);
            for (int offset : logHours.get(day)) {
                index.write(ByteBuffer.allocate(4).putInt(offset).array(), 0, 4);
            }
        }
        replyWithoutNonce(GET_LOG_INDEX, addressBytes, app, index.toByteArray());
    }

    private void logSegment(byte[] addressBytes, int app, String file, int offset) {
        byte[] bytes = logFiles.get(file.replace(".LOG", ""));
        if (bytes == null || offset >= bytes.length) {
            return;
        }
        byte[] segment = Arrays.copyOfRange(bytes, offset, Math.min(bytes.length, offset + 256));
        ByteBuffer out = ByteBuffer.allocate(21 + segment.length).put(Arrays.copyOf(ascii(file), 13)).putInt(offset).putInt(segment.length).put(segment);
        replyWithoutNonce(GET_LOG_SEGMENT, addressBytes, app, out.array());
    }

    private void fileSegment(byte[] addressBytes, int app, String file, int offset, byte[] data) {
        ByteArrayOutputStream received = incomingFiles.computeIfAbsent(file, f -> new ByteArrayOutputStream());
        if (data.length == 0) {
            receivedFiles.put(file, received.toByteArray());
            incomingFiles.remove(file);
        } else if (offset == received.size()) {
            received.write(data, 0, data.length);
        }
        reply(SEND_FILE_SEGMENT, addressBytes, app, (short) 0, new byte[0]);
    }

    // Replies

    private void reply(int type, byte[] addressBytes, int app, short nonce, byte[] payload) {
        ByteBuffer out = ByteBuffer.allocate(13 + payload.length);
        out.putShort((short) (11 + payload.length)).put((byte) type).put(addressBytes).put((byte) app).putShort(nonce).put(payload);
        send(out);
    }

    private void replyWithoutNonce(int type, byte[] addressBytes, int app, byte[] payload) {
        ByteBuffer out = ByteBuffer.allocate(11 + payload.length);
        out.putShort((short) (9 + payload.length)).put((byte) type).put(addressBytes).put((byte) app).put(payload);
        send(out);
    }

    private void send(ByteBuffer out) {
        byte[] bytes = out.array();
        int length = bytes.length - 2;
        out.putShort(length, crc(bytes, length));
        // One frame at a time, in 20-byte notifications.
        handler.post(() -> {
            for (int start = 0; start < bytes.length && gatt != null; start += 20) {
                notifyValue(INBOX, Arrays.copyOfRange(bytes, start, Math.min(bytes.length, start + 20)));
            }
        });
    }

    static short crc(byte[] bytes, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (bytes[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = ((crc & 0x8000) != 0) ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return (short) crc;
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static String text(byte[] bytes, int start, int length) {
        return new String(bytes, start, length, StandardCharsets.US_ASCII).replace("\0", "").trim();
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] both = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        return both;
    }
}
