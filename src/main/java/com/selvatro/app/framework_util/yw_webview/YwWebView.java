/*
 * Hosts a web page in a WebView. openUrlWithActivity stores the activity and loading callback,
 * then l_openUrl installs the download, page and chrome clients, applies settings, tags the user
 * agent, registers a JsBridge and loads the URL. Page start, finish and progress flow back to the
 * caller's WebLoadingCB. When a page asks for a file, the chrome client launches a picker or
 * camera through the stored activity and parks the page's callback in a field. The host activity
 * must pass its results to onActivityResult, which answers and clears that callback; mContext and
 * mActivity are set only by openUrlWithActivity, so it must run first.
 */
package com.selvatro.app.framework_util.yw_webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.data_tool.DateUtils;
import com.selvatro.app.framework_util.yw_webview.hybrid.JsBridge;

import java.io.File;

public class YwWebView extends WebView {
    Context mContext;
    Activity mActivity;
    private final String TAG = "AtNativeWebView";
    /**
     * Pending page callback for the pre-Lollipop chooser path. It is answered and nulled in
     * onActivityResult, or answered with null when a new chooser replaces it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback for the Lollipop-and-later chooser path, under the same rule: answer once,
     * then null.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Request codes passed to mActivity.startActivityForResult, which onActivityResult uses to
     * tell an image pick or photo apart from a video capture.
     */
    private final int INPUT_FILE_REQUEST_CODE = 10011;
    private final int INPUT_VIDE_REQUEST_CODE = 10012;
    /**
     * Absolute path of the last file made by createImageFile. It is read when an image result
     * comes back without intent data and is then treated as the camera's output.
     */
    private String mCameraPhotoPath;
     WebLoadingCB mWebLoadingCB;
    private WebSettings webSettings;
    boolean isNeedSupportPay=false;
    public YwWebView(Context context) {
        super(context);
    }

    public YwWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YwWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YwWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must be called before anything that uses mContext or mActivity: l_openUrl reads mContext for
     * the geolocation directory and passes mActivity to JsBridge.
     */
    public void openUrlWithActivity(Activity activity,  String url, WebLoadingCB webLoadingCB) {
        mActivity = activity;
        mContext = activity;
        mWebLoadingCB = webLoadingCB;
        webSettings = getSettings();
        l_openUrl(url);
    }

    /**
     * Each call installs fresh clients and re-applies every setting before loading, so calling it
     * again to navigate resets them.
     */
    public void l_openUrl( String redirectUrl) {
        this.setDownloadListener(new MyWebViewDownLoadListener());
        this.setWebViewClient(new MyWebViewClient());
        this.setWebChromeClient(new AtWebChromeClient());

        if (webSettings == null) {
            webSettings = getSettings();
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        // LOAD_NO_CACHE fetches every resource from the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Pages loaded from file URLs may not read other files or reach other origins, while
        // general file access stays on.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setGeolocationEnabled(true);
        // Geolocation permission data goes into the app-private directory named database, which
        // getDir creates if it is absent.
        String dir = mContext.getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        // Wide viewport plus overview mode fit the page to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Text zoom of 100 keeps page text at its own size regardless of the system font scale.
        webSettings.setTextZoom(100);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDefaultTextEncodingName("UTF-8");
        //----设置UserAgent
        String userAgent = webSettings.getUserAgentString();
        // The appended suffix carries the OS release and device model, and the contains check
        // keeps repeated calls from adding it twice.
        if (StringUtil.isNotEmpty(userAgent) && !userAgent.contains("/youwei")) {
            userAgent = userAgent + "/youwei/1.0.1 (Android " + android.os.Build.VERSION.RELEASE + "; " + android.os.Build.MODEL + ")";
            webSettings.setUserAgentString(userAgent);
        }
        MyLog.e("js", "web, webSettings.getUserAgentString() = " + webSettings.getUserAgentString());
        //-------
        addJavascriptInterface(new JsBridge(mActivity, this), "YW_MSH_ANDROID");
        MyLog.i(TAG, "web, loadUrl, redirectUrl = " + redirectUrl);
        // JsBridge was registered just above under the global name YW_MSH_ANDROID before this
        // load, so script on the page loaded here can reach it.
        loadUrl(redirectUrl);
    }

    private String getDomain(String url) {
        String domain = url.replace("http://", "").replace("https://", "");
        if (domain.contains("/")) {
            domain = domain.substring(0, domain.indexOf('/'));
        }
        return domain;
    }
    /**
     * 配置cookie
     *
     * @param url
     */
    private void setCookie(Context context, String url) {
        MyLog.i(TAG, "web, setCookie, url = " + url);
        // Turns cookie acceptance on, removes only session cookies, and persists the store: with
        // the sync API before Lollipop, with flush after. The url is only logged, and any
        // exception is printed and swallowed.
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookie();
            } else {
                cookieManager.removeSessionCookies(null);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Makes an empty file for the camera to write to, under the app's external pictures directory,
     * named web_ plus the current time in milliseconds with a .png extension. It records the
     * file's path in mCameraPhotoPath; creation failures are only printed, and the File is
     * returned anyway.
     */
    private File createImageFile() {
        File imageFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/", "web_" + DateUtils.getCurrentTimeMillis() + ".png");
        mCameraPhotoPath = imageFile.getAbsolutePath();
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imageFile;
    }
    /**
     * 选择文件的回调
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For image results, a returned data URI wins. Without one, the file at mCameraPhotoPath
        // is announced to the media scanner and returned as a file URI. A non-OK result leaves
        // both values null, which still answers the page.
        if (requestCode == INPUT_FILE_REQUEST_CODE) {
            Uri[] results = null;
            Uri result = null;
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null && intent.getData() != null) {
                    result = intent.getData();
                    results = new Uri[]{result};
                } else {
                    if (mCameraPhotoPath != null) {
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mCameraPhotoPath))));
                        result = Uri.parse("file://" + mCameraPhotoPath);
                        results = new Uri[]{result};
                    }
                }
            }

            // Old WebView expects a single Uri and newer ones an array. The callback is cleared
            // after answering so the next chooser starts clean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) //5.0以前
            {
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            } else {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(results);
                    mFilePathCallback = null;
                }
            }
        } else if (requestCode == INPUT_VIDE_REQUEST_CODE) {
            // Video results go straight from the intent data to whichever callback is pending for
            // the running API level.
            Uri[] results = null;
            Uri result = null;
            if (resultCode == Activity.RESULT_OK) {
                result = intent.getData();
                results = new Uri[]{result};
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) //5.0以前
            {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else {
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            }
        }
    }
    /**
     * Bridges page requests for location, progress and files to the host activity and the caller's
     * WebLoadingCB.
     */
    private class AtWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Shows the origin as the title and passes the user's choice to the callback with
            // retain set to false, so the choice is not remembered and the page asks again next
            // time.
            new AlertDialog.Builder(mActivity)
                    .setTitle(origin)
                    .setMessage("是否允许该网页获取您的位置？")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // mWebLoadingCB must be non-null here because it is called without a check; progress
            // runs from 0 to 100.
            mWebLoadingCB.onProgressChanged(newProgress);
        }

        /**
         * 文件选择框的调用
         *
         * @param webView
         * @param filePathCallback
         * @param fileChooserParams
         * @return
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {

            // A still-pending callback is answered with null before it is replaced, so the earlier
            // request completes.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            Intent takePictureIntent = null;

            String[] values = fileChooserParams.getAcceptTypes();
            // Only the first accept type is checked. A missing or empty list becomes an empty
            // string and falls through to the cancel branch.
            String acceptType = (values != null && values.length > 0) ? values[0] : "";
            if (acceptType.equals("image/*")) {
                takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera entry is prepared only if some app can handle ACTION_IMAGE_CAPTURE.
                if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                    } catch (Exception ex) {
                        // Error occurred while creating the File
                        ex.printStackTrace();

                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        mCameraPhotoPath = photoFile.getAbsolutePath();
                        Uri photoURI = null;
                        // From Android N a file URI cannot be handed to another app, so the photo
                        // file is shared through the FileProvider authority with read permission
                        // granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            photoURI = FileProvider.getUriForFile(mContext, "com.selvatro.app.fileProvider", photoFile);
                        } else {
                            photoURI = Uri.fromFile(photoFile);
                        }

                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                photoURI);
                    } else {
                        takePictureIntent = null;
                    }
                }
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                // The chooser lists content pickers for images and adds the camera intent as an
                // extra entry when one was prepared. The result returns under
                // INPUT_FILE_REQUEST_CODE.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                mActivity.startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
            } else if (acceptType.equals("video/*")) {
                takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
                    mActivity.startActivityForResult(takePictureIntent, INPUT_VIDE_REQUEST_CODE);
                } else {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
            } else {
                // Any other accept type is cancelled at once with a null answer.
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
            // Returning true tells WebView that the app holds the callback and will answer it.
            return true;
        }

        // 旧版WebView的文件选择入口
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooserImpl(acceptType, uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserImpl("image/*", uploadMsg);
        }

        // 旧版WebView的文件选择入口
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooserImpl(acceptType, uploadMsg);
        }

        /**
         * Pre-Lollipop flow: images open a plain content picker with no camera entry, and videos
         * open the camera only if an app can handle it. Both report back to onActivityResult with
         * the same request codes as the newer flow.
         */
        private void openFileChooserImpl(String acceptType, ValueCallback<Uri> uploadMsg) {
            Intent takePictureIntent = null;
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            if ("image/*".equals(acceptType)) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                mActivity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), INPUT_FILE_REQUEST_CODE);
            } else if ("video/*".equals(acceptType)) {
                takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
                    mActivity.startActivityForResult(takePictureIntent, INPUT_VIDE_REQUEST_CODE);
                }
            }
        }
    }
    /**
     * Downloads are handed to any app that can view the URL as a browsable link. If none exists,
     * the error is printed and nothing else happens.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            MyLog.i("webd", "webd, url = " + url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    private class MyWebViewClient extends WebViewClient {
        /**
         * Returns null for every URL, so both shouldInterceptRequest overloads fall through to the
         * default network load.
         */
        private WebResourceResponse interceptForLocalFile(String url) {
            return null;
        }

        /**
         * The string overload serves older WebView versions and the request overload newer ones;
         * both go through interceptForLocalFile.
         */
        @Deprecated
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            WebResourceResponse response = interceptForLocalFile(s);
            if (response != null) {
                return response;
            }
            return super.shouldInterceptRequest(webView, s);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            WebResourceResponse response = interceptForLocalFile(url);
            if (response != null) {
                return response;
            }

            return super.shouldInterceptRequest(view, request);
        }

        /**
         * Defers to the default, which lets the WebView load the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                return super.shouldOverrideUrlLoading(view, url);

        }

        /**
         * Network images stay blocked from page start until onPageFinished lifts the block, so the
         * rest of the page loads first. Both callbacks also drive mWebLoadingCB.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mWebLoadingCB.startLoading();

            getSettings().setBlockNetworkImage(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mWebLoadingCB.endLoad();

            getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
        }

        /**
         * Any SSL error cancels the affected load without asking the user.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Supplied by the caller of openUrlWithActivity. It gets startLoading on each page start,
     * endLoad on each page finish, and progress updates from the chrome client.
     */
    public interface WebLoadingCB {
        void startLoading();

        void endLoad();

        void onProgressChanged(int progresss);
    }
}
