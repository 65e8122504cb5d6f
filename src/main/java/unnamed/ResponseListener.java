package unnamed;

import java.io.InputStream;

/** Receives the response code, content type, content length and body of a portal request. */
interface ResponseListener {
    /**
     * contentLength is the raw header text and may be null. The body is closed once this returns.
     */
    void onResponse(int code, String contentType, String contentLength, InputStream body);
}
