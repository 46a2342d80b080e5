/*
 * Sends HTTP requests through one shared Volley RequestQueue: a GET that expects JSON, a form POST
 * that expects JSON, a multipart file upload and a GET that returns raw bytes. Every request is
 * tagged CONNECT so that cancelAll can drop them together. Each also has caching off, passes its
 * URL through serviceUrl and uses a 50 second timeout with one retry.
 */
package uk.vallaren.connect;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class RequestSender {
    private RequestQueue requestQueue;
    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static RequestSender instance;

    //Singleton implemention
    private RequestSender(Context context) {
        // The queue is built on the application context, so the singleton does not keep a
        // reference to an Activity passed in as context.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * synchronized so that two first callers cannot each build a queue. Once an instance exists,
     * the context passed to later calls is ignored.
     */
    public static synchronized RequestSender getInstance(Context context) {
        if(instance == null) {
            instance = new RequestSender(context);
        }

        return instance;
    }

    /**
     * The setting that points every request at another service: the system property
     * uk.vallaren.connect.service, such as http://127.0.0.1:8080, takes the place of the scheme,
     * host and port of each URL. Unset, URLs go out as they are.
     */
    static String serviceUrl(String url) {
        String service = System.getProperty("uk.vallaren.connect.service", "");
        // The pattern matches a lower-case scheme, then "://" and everything up to the first
        // slash, so the path and query are kept. A URL with an upper-case scheme does not match
        // and is returned unchanged. The service value is used as a regex replacement, so a $ or
        // backslash in it is read specially.
        return service.isEmpty() ? url : url.replaceFirst("^[a-z]+://[^/]+", service);
    }

    /**
     * Sends a GET with no body and expects a JSON object in reply.
     */
    public JsonObjectRequest sendJsonRequest(String url, Response.Listener responseListener, Response.ErrorListener errorListener){
        // A null JSON body means the GET goes out with no request body.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, serviceUrl(url), null, responseListener, errorListener);

        jsonRequest.setTag("CONNECT");
        // Caching is off, so each call reaches the network instead of being answered from Volley's
        // cache.
        jsonRequest.setShouldCache(false);

        int socketTimeout = (int)TimeUnit.SECONDS.toMillis(50);
        // One retry with backoff multiplier 1. Volley adds timeout times multiplier to the timeout
        // on each retry, so the first attempt waits up to 50 seconds and the retry up to 100
        // seconds.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        jsonRequest.setRetryPolicy(policy);

        requestQueue.add(jsonRequest);

        return jsonRequest;
    }

    /**
     * POSTs form as an application/x-www-form-urlencoded body, so that fields such as a password
     * stay out of the URL, and expects a JSON object in reply.
     */
    public JsonObjectRequest sendFormRequest(String url, final String form, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // The JSON body is null and getBody is overridden, so the form string is sent instead.
        // getBodyContentType replaces the JSON content type with the form type.
        JsonObjectRequest formRequest = new JsonObjectRequest(Request.Method.POST, serviceUrl(url), null, responseListener, errorListener) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() {
                // form is sent exactly as given, encoded in UTF-8, so it must already be
                // URL-encoded.
                return form.getBytes(StandardCharsets.UTF_8);
            }
        };

        formRequest.setTag("CONNECT");
        formRequest.setShouldCache(false);

        int socketTimeout = (int)TimeUnit.SECONDS.toMillis(50);
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        formRequest.setRetryPolicy(policy);

        requestQueue.add(formRequest);

        return formRequest;
    }

    public MultipartUploadRequest sendFileRequest(String url, String fileName, byte[] data, Response.Listener responseListener, Response.ErrorListener errorListener) {

        // The file bytes and name go to MultipartUploadRequest, which builds the body itself. The
        // listener receives an empty JSONObject on success.
        MultipartUploadRequest fileRequest = new MultipartUploadRequest(serviceUrl(url), fileName, data, responseListener, errorListener);

        fileRequest.setTag("CONNECT");
        fileRequest.setShouldCache(false);

        int socketTimeout = (int)TimeUnit.SECONDS.toMillis(50);
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        fileRequest.setRetryPolicy(policy);

        requestQueue.add(fileRequest);

        return fileRequest;
    }

    public void cancelAll() {
        // Every request made through this class carries the CONNECT tag, so all of them that are
        // still queued or in flight are cancelled.
        requestQueue.cancelAll("CONNECT");
    }

    public ByteArrayRequest sendByteRequest(String url, Response.Listener responseListener, Response.ErrorListener errorListener){
        // The listener receives the raw response bytes without any parsing.
        ByteArrayRequest byteRequest = new ByteArrayRequest(Request.Method.GET, serviceUrl(url), responseListener, errorListener);

        byteRequest.setTag("CONNECT");
        byteRequest.setShouldCache(false);

        int socketTimeout = (int)TimeUnit.SECONDS.toMillis(50);
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        byteRequest.setRetryPolicy(policy);

        requestQueue.add(byteRequest);


        return byteRequest;
    }
}
