/*
 * Background task that, when executed, sends a request for its url and name through
 * HttpUtil.request with itself as listener, then hands the response code, headers and body stream
 * straight to HttpUtil.handleResponse.
 */
package unnamed;

import java.io.InputStream;

final class UrlTask extends BackgroundTask implements ResponseListener {
    private final String url;
    private final String name;

    public UrlTask(final HttpUtil httpUtil, final String url, final String name) {
        super(httpUtil);
        this.url = url;
        this.name = name;
    }

    protected final void execute() {
        HttpUtil.request(this.httpUtil, this, this.url, this.name);
    }

    public final void onResponse(final int code, final String contentType, final String contentLength, final InputStream body) {
        this.httpUtil.handleResponse(code, contentType, contentLength, body);
    }
}
