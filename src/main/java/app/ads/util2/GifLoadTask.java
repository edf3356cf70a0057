/*
 * Counterpart of BitmapLoadTask for GifLoader: it decodes nothing, and instead resolves the url to
 * a file in the shared disk cache for a GifImageView. doInBackground publishes the loader so the
 * UI thread can show the placeholder. It then looks up the hashed url and, on a miss, streams the
 * download into a cache edit through GifLoader.downloadTo, committing or aborting based on the
 * result. onPostExecute sets the file or the placeholder, clears gifView, then calls
 * onLoadGifComplete. The params must be {loader, listener}.
 */
package app.ads.util2;

import android.content.Context;
import android.os.AsyncTask;

import com.fentalix.adsdk.MobiSdk;
import com.fentalix.adsdk.widget.GifImageView;

import app.ads.util.AdLog;
import app.ads.util2.cache.DiskLruCache;

import java.io.File;

public final class GifLoadTask extends AsyncTask<Object, Object, Object> {

	@Override
	public Object doInBackground(Object[] params) {
		try {
			GifLoader task = (GifLoader) params[0];
			GifImageView ImageView = task.gifView;

			GifLoader.GifLoadListener listener = (GifLoader.GifLoadListener) params[1];

			publishProgress(task);

			String key = task.url;
			
			File file = null;
			try {
		    	DiskLruCache diskLruCache = MobiSdk.sDiskLruCache;
		        DiskLruCache.Snapshot snap = diskLruCache.get(AdUtils.md5(key));
		        if (snap == null) {
		            DiskLruCache.Editor editor = null;
		            try {
		                editor = diskLruCache.edit(AdUtils.md5(key));
		                
		                // downloadTo closes this editor stream in its own finally, so the commit
		                // or abort below happens after the stream is closed.
		                boolean result = GifLoader.downloadTo(key, editor.newOutputStream(0));
		                if (result) {
		                    editor.commit();
		                } else {
		                    // After an abort, the get below finds no entry, so snap stays null and
		                    // no file is set.
		                    editor.abort();
		                }
		                diskLruCache.flush();
		                snap = diskLruCache.get(AdUtils.md5(key));
		            } catch (Exception e) {
		                // An exception from edit, commit, flush or get lands here. The editor is
		                // aborted if one was obtained, and errors from that abort are ignored.
		                AdLog.logError("GifLoadTask cache load failed: " + e);
		                if (editor != null) {
		                    try {
		                        editor.abort();
		                    } catch (Exception ignored) {
		                    }
		                }
		            }
		        }
		        if (snap != null) {
		            file = snap.getFile(0);
		        }
		    } catch (Exception e) {
		    }
			
			// The file is recorded only when a view exists; without one, onPostExecute only calls
			// the listener.
			if (file != null && ImageView != null) {
				task.file = file;
			}

			// The pair is returned even without a file, so the listener still runs; only an
			// exception in the outer try returns null and skips it.
			return new Object[] { task, listener };
		} catch (Exception e) {
		}

		return null;
	}

	@Override
	public void onPostExecute(Object param) {
		if (param == null) return;
		try {
			Object[] params = (Object[]) param;

			GifLoader task = (GifLoader) params[0];

			GifLoader.GifLoadListener listener = (GifLoader.GifLoadListener) params[1];

			if (task.gifView != null) {
				Context ctx = task.gifView.getContext();
				if (task.file != null) {
					task.gifView.setGifFile(task.file);
					AdLog.logError("onPostExecute===1===" + task.file.getAbsolutePath());
				} else if (task.showPlaceholder) {
					task.gifView.setGifResource(AdUtils.getDrawableId(ctx, "mobi_image_loading_shape"));
				}
				// Only the view reference is dropped; task.file keeps the cached file.
				task.gifView = null;
			}

			// onLoadGifComplete runs after the view update, whether or not a file was found.
			if (listener != null) listener.onLoadGifComplete();
		} catch (Exception e) {
		}
	}

	@Override
	public void onProgressUpdate(Object[] param) {
		try {
			GifLoader task = (GifLoader) param[0];
			if (task.showPlaceholder) {
				// A null gifView throws here, and the catch swallows it.
				Context ctx = task.gifView.getContext();
				task.gifView.setGifResource(AdUtils.getDrawableId(ctx, "mobi_image_loading_shape"));
			}
		} catch (Exception e) {
		}
	}

}
