/*
 * Describes one image request (url, target view and sizing options) and holds the static helpers
 * that BitmapLoadTask uses. load stores the view, then runs a BitmapLoadTask on the shared cached
 * thread pool with this loader and the optional listener. The task writes its decoded result into
 * the public bitmap field. getCachedFile turns the url into a file in the shared disk cache,
 * downloading it on a miss. decodeForView works out target dimensions from the view and passes
 * them to decodeSampled.
 */
package app.ads.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ads.util.AdLog;
import com.fentalix.adsdk.MobiSdk;
import app.ads.util2.cache.DiskLruCache;
import app.ads.net.http.client.HttpFetcher;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;

public class BitmapLoader {

	public String url;
	public ImageView imageView;
	public boolean showPlaceholder = true;

	public Bitmap bitmap;
	/**
	 * When true, decoding uses maxWidth and maxHeight instead of the view's measured size.
	 */
	public boolean useFixedSize;
	public int maxWidth;
	public int maxHeight;

	public static BitmapLoader newInstance() {
		BitmapLoader task = new BitmapLoader();
		return task;
	}

	public BitmapLoader() {
	}

	public void load(ImageView imageView) {
		load(imageView, null);
	}

	public void load(ImageView imageView, BitmapLoadListener listener) {
		this.imageView = imageView;
		// The loader must come first and the listener second, because BitmapLoadTask casts
		// params[0] and params[1] in that order.
		new BitmapLoadTask().executeOnExecutor(MobiSdk.sCachedThreadPool, this, listener);
	}

	public interface BitmapLoadListener {
		public void onComplete();
	}

	// Returns the cached file for the url, downloading it into the disk cache first if it is missing
	public static File getCachedFile(String key) {
		File file = null;
		try {
			DiskLruCache diskLruCache = MobiSdk.sDiskLruCache;
			String cacheKey = AdUtils.md5(key);
			
	        // A null snapshot means no committed entry exists under the hashed key.
	        DiskLruCache.Snapshot snapshot = diskLruCache.get(cacheKey);
	        
	        if (snapshot == null) {
	            HttpFetcher fetcher = null;
	            try {
	                fetcher = HttpFetcher.connect(key);
	                // Any response other than 200 caches nothing and leaves snapshot null, so the
	                // method returns null.
	                if (HttpURLConnection.HTTP_OK == fetcher.getResponseCode()) {
	                    DiskLruCache.Editor editor = diskLruCache.edit(cacheKey);
	                    // Value index 0 is used for both writing and reading the entry.
	                    OutputStream out = editor.newOutputStream(0);
	                    try {
	                        // A copy failure aborts the edit and is rethrown, skipping the commit
	                        // and flush, so this returns null.
	                        fetcher.copyTo(fetcher.getInputStream(), out);
	                    } catch (IOException e) {
	                        editor.abort();
	                        throw new HttpFetcher.FetchException(e);
	                    }
	                    editor.commit();
	                    diskLruCache.flush();
	                    // The entry is read again after the commit, to get a snapshot for the file
	                    // just written.
	                    snapshot = diskLruCache.get(cacheKey);
	                }
	            } catch (Exception e) {
	            } finally {
	                if (fetcher != null) fetcher.disconnect();
	            }
	        }

	        // snapshot is non-null both on a cache hit and after a successful download; any caught
	        // exception leaves file null.
	        if (snapshot != null) {
	        	AdLog.logError("走缓存");
	            file = snapshot.getFile(0);
	        }
		} catch (Exception e) {
		}

		return file;
	}

	public static Bitmap decodeSampled(String file, int reqWidth, int reqHeight) {
		// First decode with inJustDecodeBounds=true to check dimensions
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);

		// Calculate inSampleSize
		int srcWidth = options.outWidth;
		int srcHeight = options.outHeight;
		int inSampleSize = 1;

		// Sampling happens only when both sides exceed the request, and only width sets the ratio.
		// For example, 1000x800 with a 300x300 request gives ratio 3.33, which rounds to 3,
		// decoding about 333x266. A 1000x200 source stays at sample size 1.
		if (srcWidth > reqWidth && srcHeight > reqHeight) {
			// Sample by the ratio of the source width to the requested width
			float ratio = (float) srcWidth / reqWidth;
			inSampleSize = Math.round(ratio);
			inSampleSize = Math.max(inSampleSize, Math.round(ratio));
		}
		options.inSampleSize = inSampleSize;
		// RGB_565 stores 2 bytes per pixel and no alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(file, options);

		return bitmap;
	}

	public static Bitmap decodeForView(String key, ImageView ImageView) {
		DisplayMetrics dimension = ImageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams params = ImageView.getLayoutParams();
		// Width falls back in this order: the laid-out width unless the view wraps its content,
		// then an explicit layout width, then the view's max width, then the screen width.
		// MATCH_PARENT and WRAP_CONTENT are negative, so they fall through. For example, a view
		// that is not yet laid out with params.width 200 gets 200.
		int width = (params.width == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : ImageView.getWidth());
		if (width <= 0) width = params.width;
		// getMaxWidth is used above API 15; older versions read the private field by reflection
		// instead.
		if (width <= 0) width = (Build.VERSION.SDK_INT > 15 ? ImageView.getMaxWidth() : readIntField(ImageView, "mMaxWidth"));
		if (width <= 0) width = dimension.widthPixels;
		int height = (params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? 0 : ImageView.getHeight());
		if (height <= 0) height = params.height;
		// Height follows the same fallback order as width.
		if (height <= 0) height = (Build.VERSION.SDK_INT > 15 ? ImageView.getMaxHeight() : readIntField(ImageView, "mMaxHeight"));
		if (height <= 0) height = dimension.heightPixels;
		Bitmap bitmap = decodeSampled(key, width, height);
		return bitmap;
	}

	// Reads a private int field of ImageView by reflection; 0 when unset or unreadable
	public static int readIntField(Object target, String property) {
		try {
			Field field = ImageView.class.getDeclaredField(property);
			field.setAccessible(true);
			int value = ((Integer) field.get(target)).intValue();
			// Negative values and Integer.MAX_VALUE map to 0, so decodeForView falls through to
			// the screen size. The field is looked up on ImageView.class, whatever the target's
			// type.
			return (value < 0 || value >= Integer.MAX_VALUE ? 0 : value);
		} catch (Exception e) {
		}
		return 0;
	}
}
