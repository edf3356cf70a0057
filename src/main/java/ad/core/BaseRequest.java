/*
 * Holds the state of one request: a retry count starting at 1, a status code starting at 200, an
 * optional body and file, started and canceled flags, and a stream that closeStream closes.
 * Setters return the same object so calls can be chained. start marks the request running and
 * clears canceled; stop clears started and closes the stream.
 */
package ad.core;

import java.io.Closeable;
import java.io.File;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class BaseRequest {
    /**
     * Two separate flags: isCanceled reads this one, which start resets, and isCancelled reads the
     * next.
     */
    private boolean canceled;
    private boolean cancelled;
    private int retryCount;
    private long startTime;
    private int statusCode = 200;
    private byte[] body;
    private boolean started;
    private File file;
    private Closeable stream;

    /**
     * startTime records creation time in milliseconds, and the retry count begins at 1.
     */
    public BaseRequest() {
        new Date();
        retryCount = 1;
        startTime = System.currentTimeMillis();
    }

    protected BaseRequest setTag(String tag) {
        return this;
    }

    protected BaseRequest setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    protected BaseRequest setDate(Date date) {
        return this;
    }

    public BaseRequest setStatusCode(int statusCode) {
        this.statusCode = statusCode;

        return this;
    }

    protected BaseRequest setClient(DefaultHttpClient client) {
        return this;
    }

    protected BaseRequest setContext(HttpContext context) {
        return this;
    }

    protected BaseRequest setFlag(boolean flag) {
        return this;
    }

    protected BaseRequest setBody(byte[] body) {
        this.body = body;

        return this;
    }

    protected BaseRequest setFile(File file) {
        this.file = file;

        return this;
    }

    protected BaseRequest setHeaders(Header[] headers) {
        return this;
    }

    public BaseRequest setName(String name) {
        return this;
    }

    protected BaseRequest setUrl(String url) {
        return this;
    }

    public int getStatusCode() {
        return statusCode;
    }

    protected byte[] getBody() {
        return body;
    }

    protected boolean isStarted() {
        return started;
    }

    protected File getFile() {
        return file;
    }

    protected boolean isCancelled() {
        return cancelled;
    }

    protected boolean isCanceled() {
        return canceled;
    }

    /**
     * The field is nulled after closing, so stop can call this again without touching a closed
     * stream.
     */
    public void closeStream() {
        IoUtils.close(stream);
        stream = null;
    }

    public int getRetryCount() {
        return retryCount;
    }

    protected BaseRequest stop() {
        System.currentTimeMillis();
        started = false;
        closeStream();
        return this;
    }

    public BaseRequest start() {
        System.currentTimeMillis();
        started = true;
        canceled = false;
        return this;
    }

}
