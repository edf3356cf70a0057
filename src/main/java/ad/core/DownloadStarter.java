/*
 * Passes WebView download starts to RetryPolicy together with the ad object's download source.
 */
package ad.core;

import android.content.Context;
import android.webkit.DownloadListener;

public class DownloadStarter implements DownloadListener {

	private Context context;
	private Object target;

	public DownloadStarter(Context ctx, Object obj) {
		context = ctx;
		target = obj;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		if (target == null)
			return;
		
		if (target instanceof AdInfo2) {
			AdInfo2 ad = (AdInfo2) target;
			RetryPolicy.getInstance().startDownload(url, ad, context, null, ad.downloadSource);
		} else if (target instanceof AdData) {
			AdData ad = (AdData) target;
			RetryPolicy.getInstance().startDownload(url, ad, context, null, ad.getDownloadSource());
		}
	}
}
