/*
 * Holds one GIF request (url, target GifImageView and placeholder flag) and the file result that
 * GifLoadTask fills in. load stores the view, then runs GifLoadTask on the shared cached thread
 * pool with this loader and the listener as its two params. downloadTo is the helper that streams
 * the url's body into a disk cache editor's stream.
 */
package app.ads.util2;

import com.fentalix.adsdk.MobiSdk;
import com.fentalix.adsdk.widget.GifImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GifLoader {

	public String url;
	public GifImageView gifView;
	public boolean showPlaceholder = true;
	public File file;

	public static GifLoader newInstance() {
		GifLoader task = new GifLoader();
		return task;
	}

	public GifLoader() {
	}

	public void load(GifImageView imageView, GifLoadListener listener) {
		this.gifView = imageView;
		new GifLoadTask().executeOnExecutor(MobiSdk.sCachedThreadPool, this, listener);
	}

	public interface GifLoadListener {
		public void onLoadGifComplete();
	}

	// Copies the response body of the url into the given stream; closes both streams afterwards
	public static boolean downloadTo(String urlStr, OutputStream outStr) {
	    HttpURLConnection urlConnection = null;
	    BufferedOutputStream out = null;
	    BufferedInputStream in = null;
	    try {
	        URL url = new URL(urlStr);
	        // The response code is not checked here; HttpURLConnection's getInputStream throws
	        // IOException for error statuses, which leads to false.
	        urlConnection = (HttpURLConnection) url.openConnection();
	        in = new BufferedInputStream(urlConnection.getInputStream(), 8*1024);
	        out = new BufferedOutputStream(outStr, 8*1024);

	        int b;
	        // Single-byte reads and writes go through the 8 KB buffers, not straight to the socket
	        // or the file.
	        while ((b = in.read()) != -1) {
	            out.write(b);
	        }
	        // Flushing before returning true makes sure every buffered byte reaches the caller's
	        // stream before the caller commits.
	        out.flush();
	        return true;
	    } catch (IOException e) {
	        e.printStackTrace();
    	} finally {
	        if (urlConnection != null) urlConnection.disconnect();
	        try {
	    		// Closing out also closes outStr, the caller's editor stream.
	    		if (out != null) out.close();
		        if (in != null) in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
	    // false is reached only through a caught IOException, a malformed url included. Other
	    // runtime exceptions propagate to the caller.
	    return false;
	}
}
