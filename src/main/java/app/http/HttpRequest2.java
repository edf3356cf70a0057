/*
 * Holds one outgoing request for HttpExecutor: URL, method code, optional body, gzip flag and
 * header map. Builder collects url, body and method through chained setters, and build hands
 * itself to the constructor. The constructor copies those values, makes sure the header map is
 * non-null, then adds the gzip and default headers. RequestParams later writes more entries into
 * the same map, so headers stay mutable after construction.
 */
package app.http;

import androidx.collection.ArrayMap;

import java.util.Map;

import app.util.DeviceInfo;

/**
 * HTTP 请求
 */

public class HttpRequest2 {

  public String url;
  public int method;
  // gzip 压缩请求内容
  public boolean gzip;
  public String body;
  public Map<String, String > headers;

  public HttpRequest2(Builder builder) {
    setUrl(Builder.getUrl(builder));
    setMethod(Builder.getMethod(builder));
    setBody(Builder.getBody(builder));
    gzip = Builder.isGzip(builder);
    // The builder's map is taken by reference, not copied, so later changes through either object
    // show in both.
    headers = Builder.getHeaders(builder);
    if(headers == null) {
      headers = newHeaderMap();
    }
    // Asking for gzip also advertises Accept-Encoding, which pairs with the gzip decoding in
    // HttpExecutor.
    if(gzip) {
      headers.put("Accept-Encoding", "gzip");
    }
    // Runs last, so these four entries overwrite any same-named headers that came from the
    // builder.
    addDefaultHeaders();
  }

  public final void addDefaultHeaders() {
    headers.put("User-Agent", "sdk.example; http support/1.0 android developer;");
    headers.put("Accept-Language", DeviceInfo.getLanguage());
    headers.put("Connection", "Keep-Alive");
    headers.put("Charset", "UTF-8");
  }

  public void setMethod(int method) {
    this.method = method;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public String getBody() {
    return body;
  }

  public Map<String, String> getHeaders() {
    return headers;
  }

  public int getMethod() {
    return method;
  }

  public String getMethodName() {
    String methodName;
    // 1 为 POST
    if(method == 1) {
      methodName = "POST";
    } else {
      methodName = "GET";
    }
    return methodName;
  }

  public String getUrl() {
    return url;
  }

  public boolean isGzip() {
    return gzip;
  }

  public static Map<String, String> newHeaderMap() {
    return new ArrayMap<>();
  }

  /**
   * 构造者模式 构建 HttpRequest2
   */
  public static final class Builder {
    public String url;
    public String body;
    /**
     * Left at 0 unless setMethod is called, which getMethodName treats as GET.
     */
    public int method;
    public Map<String, String> headers;
    // 传输方式默认不用 gzip 压缩。
    public boolean gzip;

    public static String getUrl(Builder builder) {
      return builder.url;
    }

    public static String getBody(Builder builder) {
      return builder.body;
    }

    public static int getMethod(Builder builder) {
      return builder.method;
    }

    /**
     * Returns a raw Map, so the assignment in the constructor is unchecked.
     */
    public static Map getHeaders(Builder builder) {
      return builder.headers;
    }

    public static boolean isGzip(Builder builder) {
      return builder.gzip;
    }

    public Builder setMethod(int method) {
      this.method = method;
      return this;
    }

    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    public Builder setBody(String content) {
      this.body = content;
      return this;
    }

    public HttpRequest2 build() {
      return new HttpRequest2(this);
    }
  }

}
