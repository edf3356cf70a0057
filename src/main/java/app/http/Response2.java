/*
 * Carries an HTTP result from HttpExecutor: a status code, an error message and, on success, an
 * open body stream. readBody drains and closes that stream. It returns null when no stream was
 * attached or when reading fails.
 */
package app.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 网络响应。
 */

public class Response2 {
  public String message;
  public int statusCode;
  public InputStream stream;

  public void logUrl(String url) {
  }

  public String readBody() {
    try {
      if(stream != null) {
        // Reads in 1 MiB chunks: 1 << 10 << 10 = 1,048,576 bytes.
        byte[] buf = new byte[1 << 10 << 10];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int next;
        while((next = stream.read(buf)) != -1) {
          bytes.write(buf, 0, next);
        }
        // Decodes the bytes with the platform default charset.
        return bytes.toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // The stream is closed on every path, including after a successful read.
      try {
        if(stream != null) {
          stream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getMessage() {
    return message;
  }

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }

  public void setStream(InputStream stream) {
    this.stream = stream;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
