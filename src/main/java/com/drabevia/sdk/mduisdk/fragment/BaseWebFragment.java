package com.drabevia.sdk.mduisdk.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.drabevia.sdk.mduisdk.js.JsCallback;
import com.drabevia.sdk.mduisdk.util.LogUtil;
import com.drabevia.sdk.mduisdk.util.ToastUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView 页面的基类：页面以 mdtec 对象调用本 Fragment 的 @JavascriptInterface 方法，
 * 本地用 callH5Action 调页面的 js 函数；也处理页面的选择文件
 */
public abstract class BaseWebFragment extends Fragment {
    private static final int REQUEST_FILE = 1001;
    public ValueCallback<Uri[]> uploadMessages;
    public ValueCallback<Uri> uploadMessage;

    public void callH5Action(WebView webView, String js) {
        callH5Action(webView, js, null);
    }

    /** 在主线程执行 js，callback 收到 js 的返回值；webView 为空或页面已离开时不执行 */
    public void callH5Action(final WebView webView, final String js, final JsCallback callback) {
        Activity activity = getActivity();
        if (webView == null || TextUtils.isEmpty(js) || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("javascript:" + js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtil.info("BaseWebFragment", "callH5Action " + js + " response:" + value);
                        if (callback != null) {
                            callback.onResult(value);
                        }
                    }
                });
            }
        });
    }

    public void showMessage(String message) {
        if (getActivity() != null) {
            ToastUtils.show(getActivity(), message);
        }
    }

    public void showProxyDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("检测到网络代理，请关闭代理后再打开任务")
                .setPositiveButton("确定", null)
                .show();
    }

    public void initWebSettingForX5(WebView webView, ProgressBar progressBar) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(this, "mdtec");
        if (progressBar != null) {
            progressBar.setMax(100);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /** 5.0 及以上的选择文件（onShowFileChooser） */
    public void openFileChooseProcess() {
        pickFile();
    }

    /** 5.0 以下的选择文件（openFileChooser） */
    public void openFileChooserBelow5() {
        pickFile();
    }

    private void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_FILE) {
            return;
        }
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (uploadMessages != null) {
            uploadMessages.onReceiveValue(uri == null ? null : new Uri[]{uri});
            uploadMessages = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        }
    }
}
