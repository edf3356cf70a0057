package app.ads.net.http.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一次 GET 请求：connect 打开连接，读响应码与响应体，最后 disconnect
 */
public class HttpFetcher {
    private final HttpURLConnection connection;

    private HttpFetcher(HttpURLConnection connection) {
        this.connection = connection;
    }

    public static HttpFetcher connect(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return new HttpFetcher(connection);
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    /**
     * 响应体按 UTF-8 读成字符串；错误响应读错误流
     */
    public String readBody() throws IOException {
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copyTo(in, out);
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    public void copyTo(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }

    public void disconnect() {
        connection.disconnect();
    }

    public static class FetchException extends IOException {
        public FetchException(IOException cause) {
            super(cause);
        }
    }
}
