/*
 * A Volley POST that uploads one file as a multipart/form-data body under the form field name
 * "file". getHeaders declares the boundary, and getBody wraps the stored bytes in a single part
 * with a generic binary content type. A successful reply reaches the listener as an empty
 * JSONObject, whatever the server sent.
 */
package uk.vallaren.connect;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.common.base.Charsets;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MultipartUploadRequest extends Request {

    private final Response.Listener responseListener;

    private String fileName;
    private byte[] fileData;

    public MultipartUploadRequest(String url, String fileName, byte[] data, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.responseListener = responseListener;

        this.fileName = fileName;
        this.fileData = data;
    }

    private byte[] buildMultipartBody(byte[] body) {

        // Each delimiter in the body must be two hyphens followed by the boundary declared in
        // getHeaders. This string and the header value must therefore change together. The leading
        // CRLF comes before the first delimiter.
        String boundary = "\r\n-----------------------------14737809831466499882746641449";
        String multipartStart = "Content-Disposition: form-data; name=\"file\";  filename=\"" + fileName + "\"";
        // The trailing "--" after the last delimiter closes the multipart body.
        String multipartEnd = "\r\n-----------------------------14737809831466499882746641449--\r\n";

        // The file bytes are turned into a String with Charsets.US_ASCII and back with Charsets.UTF_8. Whether they arrive
        // unchanged depends on that pair.
        return (boundary + "\r\n" + multipartStart + "\r\nContent-Type: application/octet-stream\r\n\r\n" + new String(body, Charsets.US_ASCII) + multipartEnd).getBytes(Charsets.UTF_8);
    }


    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // The response body is not parsed. Only the fact of success reaches the listener, through
        // deliverResponse and deliverJson.
        return Response.success(new JSONObject(), HttpHeaderParser.parseCacheHeaders(response));
    }

    protected void deliverJson(JSONObject response) {
        this.responseListener.onResponse(response);
    }

    @Override
    protected void deliverResponse(Object response) {
        this.deliverJson((JSONObject)response);
    }

    @Override
    public Map getHeaders() {
        Map head = new HashMap<>();
        // A new map is built on each call, so these are the only headers this request supplies.
        // The boundary here is the one getBody's delimiters are based on.
        head.put("Content-Type", "multipart/form-data; boundary=---------------------------14737809831466499882746641449");

        return head;
    }

    @Override
    public byte[] getBody() {
        // The body is rebuilt from fileData and fileName on each call, so nothing is cached
        // between calls.
        return buildMultipartBody(fileData);
    }
}
