/*
 * Performs one blocking HTTP request described by an HttpRequest2 and returns the outcome as a
 * Response2 instead of throwing. execute opens the connection through openConnection, applies
 * headers and method, and writes a POST body through writeBody. It then connects and checks the
 * status. On 200 the response gets an input stream, gunzipped when needed, for the caller to read;
 * on any other code it gets only a status and a message. Any exception becomes status 0 with a
 * formatted message.
 */
package app.http;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class HttpExecutor {

  public HttpExecutor() {
  }

  public Response2 execute(HttpRequest2 request) {
    Response2 response = new Response2();
    String urlString = request.getUrl();
    try {
      URL url = new URL(urlString);
      response.logUrl(urlString);
      HttpURLConnection urlConnection = openConnection(url);
      for(String key : request.getHeaders().keySet()) {
        String value = request.getHeaders().get(key);
        urlConnection.setRequestProperty(key, value);
      }
      // Headers and method are set before writeBody because getting the output stream connects,
      // and after that request properties can no longer be changed.
      urlConnection.setRequestMethod(request.getMethodName());
      // 1 为 POST
      if(request.getMethod() == 1) {
        if(request.getBody() != null) {
          String body = request.getBody();
          writeBody(urlConnection, body, request.isGzip());
        }
      }
      urlConnection.connect();
      int responseCode = urlConnection.getResponseCode();
      if(responseCode == HttpURLConnection.HTTP_OK) {
        response.setStatusCode(HttpURLConnection.HTTP_OK);
        // Decompresses only when the server labels the body exactly gzip; the stream stays open,
        // and Response2.readBody consumes and closes it.
        if("gzip".equals(urlConnection.getContentEncoding())) {
          InputStream decompressStream = new GZIPInputStream(urlConnection.getInputStream());
          response.setStream(decompressStream);
        } else {
          response.setStream(urlConnection.getInputStream());
        }
      } else {
        response.setStatusCode(responseCode);
        String msg = urlString + " | http 非 200";
        response.setMessage(msg);
        // No stream is attached here, so readBody on this response returns null.
        urlConnection.disconnect();
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Status 0 marks a failure before or during the exchange and cannot clash with a real HTTP
      // code.
      response.setStatusCode(0);
      String message = ExceptionFormatter.format(e);
      response.setMessage(message);
    }
    return response;
  }

  public final void writeBody(HttpURLConnection urlConnection, String body, boolean gzip) {
    // Output must be enabled before getOutputStream, or the connection refuses to supply a stream.
    urlConnection.setDoOutput(true);
    try {
      if(gzip) {
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(urlConnection.getOutputStream());
        gzipOutputStream.write(body.getBytes());
        // Closing writes the gzip trailer; without it the server would receive a truncated stream.
        gzipOutputStream.close();
      } else {
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream(), StandardCharsets.UTF_8);
        outputStreamWriter.write(body);
        outputStreamWriter.flush();
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw sneakyThrow(e);
    }

  }

  public final HttpURLConnection openConnection(URL url) {
    try {
      URLConnection urlConnection = url.openConnection();
      // Timeouts are in milliseconds: 20 * 1000 gives 20 seconds for connecting and for reading.
      urlConnection.setReadTimeout(20 * 1000);
      urlConnection.setConnectTimeout(20 * 1000);
      urlConnection.setReadTimeout(20 * 1000);
      urlConnection.setDoInput(true);
      urlConnection.setUseCaches(false);
      // The cast only holds for http or https URLs; for other schemes the ClassCastException is
      // rethrown as is.
      return (HttpURLConnection) urlConnection;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // 不声明受检异常，原样抛出
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    // The RuntimeException return type only lets callers write throw sneakyThrow(e), so the
    // compiler sees that branch end.
    throw (T) throwable;
  }

}
