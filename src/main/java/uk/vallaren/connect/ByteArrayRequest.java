/*
 * A Volley request that hands the raw HTTP response body to its listener as a byte array.
 * parseNetworkResponse wraps response.data together with the parsed cache headers, and Volley's
 * delivery step then calls deliverResponse, which passes those bytes on through deliverBytes.
 */
package uk.vallaren.connect;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class ByteArrayRequest extends Request {

    private final Response.Listener responseListener;

    public ByteArrayRequest(int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.responseListener = responseListener;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    protected void deliverBytes(byte[] bytes) {
        this.responseListener.onResponse(bytes);
    }

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse always returns response.data, so the result
        // Volley delivers is that byte array.
        this.deliverBytes((byte[])response);
    }


}
