/*
 * Loads one BitmapLoader request off the UI thread. doInBackground first publishes the loader so
 * that onProgressUpdate can show the loading placeholder. It then gets the url's file from the
 * disk cache and decodes it, either to the loader's fixed maximum size or to a size taken from the
 * ImageView. The loader and listener go back to onPostExecute as an Object[] pair, where the
 * bitmap or placeholder is set and the listener is called. The params must be {loader, listener},
 * in the order BitmapLoader.load passes them.
 */
package app.ads.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;

public final class BitmapLoadTask extends AsyncTask<Object, Object, Object> {

	@Override
	public Object doInBackground(Object[] params) {
		BitmapLoader task = null;
		BitmapLoader.BitmapLoadListener listener = null;
		try {
			task = (BitmapLoader) params[0];
			ImageView ImageView = task.imageView;

			listener = (BitmapLoader.BitmapLoadListener) params[1];

			// onProgressUpdate receives the loader on the UI thread, so the placeholder shows
			// while the download and decode run here.
			publishProgress(task);

			File file = BitmapLoader.getCachedFile(task.url);

			if (file != null && ImageView != null) {

				Bitmap bitmap = task.useFixedSize ? BitmapLoader.decodeSampled(file.getAbsolutePath(), task.maxWidth, task.maxHeight) : BitmapLoader.decodeForView(file.getAbsolutePath(), ImageView);
				task.bitmap = bitmap;
			}

			return new Object[] { task, listener };
		} catch (Exception e) {
			// The pair is returned only if the listener was already read, so onPostExecute can
			// still call onComplete; otherwise null ends the load with no callback.
			if (listener != null) return new Object[] { task, listener };
		}

		return null;
	}

	@Override
	public void onPostExecute(Object param) {
		if (param == null) return;
		try {
			Object[] params = (Object[]) param;

			BitmapLoader task = (BitmapLoader) params[0];

			BitmapLoader.BitmapLoadListener listener = (BitmapLoader.BitmapLoadListener) params[1];

			if (task.imageView != null) {
				Context ctx = task.imageView.getContext();
				if (task.bitmap != null) {
					task.imageView.setImageBitmap(task.bitmap);
					// Clearing bitmap and imageView drops the loader's references to the delivered
					// image and the view.
					task.bitmap = null;
				} else if (task.showPlaceholder) {
					task.imageView.setImageResource(AdUtils.getDrawableId(ctx, "mobi_image_loading_shape"));
				}
				task.imageView = null;
			}

			// onComplete runs whether a bitmap, the placeholder or nothing was set.
			if (listener != null) listener.onComplete();
		} catch (Exception e) {
		}
	}

	@Override
	public void onProgressUpdate(Object[] param) {
		try {
			BitmapLoader task = (BitmapLoader) param[0];
			// A null imageView throws here, and the catch below swallows it.
			if (task.showPlaceholder) {
				Context ctx = task.imageView.getContext();
				task.imageView.setImageResource(AdUtils.getDrawableId(ctx, "mobi_image_loading_shape"));
			}
		} catch (Exception e) {
		}
	}

}
