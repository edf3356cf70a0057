/*
 * Shows the detail screen for one wallpaper group identified by the "pid" extra. onCreate binds
 * the views and the more-menu, then getData posts the pid to the server and parses the reply into
 * mGetPidWallpaperBean. The reply callback first records the main picture URL for downloading,
 * then on the UI thread optionally requests a 20:3 banner ad and fills the views through
 * setDataToView. Tapping the cover passes the sub-wallpaper list to YwImageShowActivity through a
 * static field and opens it. The more-menu reads mMoreViewDownloadUrl, so downloading works only
 * after the reply has been parsed.
 */
package com.selvatro.app.ui.img_click;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.bean.GetPidWallpaperBean;
import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.data_tool.ImageDownloadUtil;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.config.HttpConfig;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.ui.OldSettingActivity;
import com.selvatro.app.ui.image_show.YwImageShowActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class QsjDetailActivity extends BaseSupportActivity {

    private final String TAG = "QsjDetailActivity";

    private ImageView preLoadImg, coverImg;
    private View advLayout;
    private TextView advTitle, advContent;

    private GetPidWallpaperBean mGetPidWallpaperBean;
    /**
     * Stays null until getData's reply sets it to the main picture URL; the download button checks
     * it for emptiness before use.
     */
    private String mMoreViewDownloadUrl;

    private RelativeLayout mBannerContainer;
    /**
     * Each place id maps to a width:height ratio in loadExpressAd; this class only ever requests
     * AD_PLACE_ID_20_3.
     */
    private static final String AD_PLACE_ID_7_3 = "YOUR_AD_PLACE_ID_7_3";
    private static final String AD_PLACE_ID_20_3 = "YOUR_AD_PLACE_ID_20_3";

    /**
     * isOnlyFinish travels as the string "y" or "n", read back as a string when the cover is
     * tapped and forwarded unchanged. Android requires FLAG_ACTIVITY_NEW_TASK when the context is
     * not an Activity, and the flag is added only when isNeedRequestPermission is true.
     */
    public static void startThisAct(Context context, String pid, boolean isOnlyFinish, boolean isNeedRequestPermission) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, QsjDetailActivity.class);
        mIntent.putExtra("pid", pid);
        mIntent.putExtra("isOnlyFinish", isOnlyFinish ? "y" : "n");
        if (isNeedRequestPermission) {
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qsj_details_act);
        initHeadView("");
        preLoadImg = findViewById(R.id.preLoadImg);
        coverImg = findViewById(R.id.coverImg);
        advLayout = findViewById(R.id.advLayout);
        advTitle = findViewById(R.id.advTitle);
        advContent = findViewById(R.id.advContent);
        mBannerContainer = this.findViewById(R.id.banner_container);
        ImageView left_buttonImg = findViewById(R.id.left_buttonImg);
        changeImage2White(left_buttonImg);
        // The banner container is shown up front; the ad listener hides it again if the ad fails.
        mBannerContainer.setVisibility(View.VISIBLE);
        // The menu is wired before the data request so the button responds at once; the download
        // action guards against the URL not being set yet.
        bindMoreView();
        getData();
    }

    public void getData() {
        String pid = getIntent().getStringExtra("pid");
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        // Only onResponse does anything; on an error the screen keeps its empty views and no retry
        // is made.
        mYouweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, HttpConfig.yw_getWallpapersByPid, params, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String jsonRespData) {
                MyLog.i(TAG, "hw, start Act, resp = " + jsonRespData);
                mGetPidWallpaperBean = new GetPidWallpaperBean(jsonRespData);
                // The URL is stored before the UI work is posted, so the download menu can use it
                // as soon as parsing finishes.
                setMoreViewDownloadUrl(mGetPidWallpaperBean.mainPidWallpaperBean.pic);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The banner is requested only in the same case where setDataToView hides
                        // the text block, so the ad takes that block's place.
                        if (mGetPidWallpaperBean.mainPidWallpaperBean.isShowQsj()) {
                            loadExpressAd(AD_PLACE_ID_20_3);
                        }
                        setDataToView();
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    private void setDataToView() {
        GlideUtils.loadImg(coverImg, mGetPidWallpaperBean.mainPidWallpaperBean.pic);
        // When isShowQsj is false, the name and info are shown in advLayout instead, and its click
        // listener does nothing.
        if (mGetPidWallpaperBean.mainPidWallpaperBean.isShowQsj()) {
            advLayout.setVisibility(View.GONE);
        } else {
            advTitle.setText(mGetPidWallpaperBean.mainPidWallpaperBean.name);
            advContent.setText(mGetPidWallpaperBean.mainPidWallpaperBean.info);
            advLayout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {

                }
            });
            advLayout.setVisibility(View.VISIBLE);
        }


        // The first sub picture is preloaded after 200 ms only when the list has more than one
        // entry; with a single entry nothing is preloaded. Any exception from the delayed load is
        // caught and printed.
        if (mGetPidWallpaperBean != null && mGetPidWallpaperBean.subPidWallpapers.size() > 1) {
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    try {
                        GlideUtils.loadImg(preLoadImg, mGetPidWallpaperBean.subPidWallpapers.get(0).pic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 200);
        }

        coverImg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String isOnlyFinish = getIntent().getStringExtra("isOnlyFinish");
                // YwImageShowActivity takes the list from this static field rather than from the
                // intent, so it must be assigned before the activity is started.
                YwImageShowActivity.subPidWallpapers = mGetPidWallpaperBean.subPidWallpapers;
                MyLog.i(TAG, "hw, start Act, cid = " + mGetPidWallpaperBean.mainPidWallpaperBean.cid);
                // The numeric cid is turned into a string by concatenating it with "".
                YwImageShowActivity.startActivity(QsjDetailActivity.this,
                        "" + mGetPidWallpaperBean.mainPidWallpaperBean.cid, mGetPidWallpaperBean.mainPidWallpaperBean.isShowQsj(), isOnlyFinish);
            }
        });
    }

    protected void setMoreViewDownloadUrl(String downloadUrl) {
        this.mMoreViewDownloadUrl = downloadUrl;
    }

    protected void bindMoreView() {
        View bt = findViewById(R.id.more_button);
        // Layouts without a more_button get no menu at all.
        if (bt == null) return;
        ImageView more_button_img = findViewById(R.id.more_button_img);
        changeImage2White(more_button_img);
        bt.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A fresh popup is inflated on each tap; the transparent ColorDrawable(0)
                // background and setFocusable(true) let it take focus while showing as a drop-down
                // under the more icon.
                final PopupWindow popupWindow = new PopupWindow(QsjDetailActivity.this);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                View moreMenu = LayoutInflater.from(QsjDetailActivity.this).inflate(R.layout.more_menu, null);
                popupWindow.setContentView(moreMenu);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);
                moreMenu.findViewById(R.id.downBtn).setOnClickListener(new OnMultiClickListener() {//下载
                    @Override
                    public void onMultiClick(View v) {
                        if (StringUtil.isNotEmpty(mMoreViewDownloadUrl)) {
                            ToastUtil.show("正在为您下载壁纸图片...");
                            // The target path joins the app's sdcard directory with the file name
                            // taken from the URL; the same path is reused in the media-scan
                            // broadcast.
                            String filepath = AppDirConfig.appSdcardDir(getBaseContext()) + AppDirConfig.getFileNameFromUrl(mMoreViewDownloadUrl);
                            // Constructing ImageDownloadUtil starts the download; results come
                            // back only through the callback, which shows a toast either way.
                            new ImageDownloadUtil(
                                    getBaseContext(), 0, filepath,
                                    mMoreViewDownloadUrl, null,
                                    new ImageDownloadUtil.IDownloadCb() {
                                        @Override
                                        public void faild(String desc, String absPath) {
                                            ToastUtil.show("下载壁纸失败");
                                        }

                                        @Override
                                        public void sucess(String absPath, String pic) {
                                            ToastUtil.show("下载壁纸成功");
                                            // 发送广播，通知刷新图库的显示
                                            QsjDetailActivity.this.sendBroadcast(
                                                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                            Uri.parse("file://" + filepath)));
                                        }
                                    });
                        } else {
                            // With no URL yet, a toast asks the user to retry later; the popup is
                            // dismissed in both branches.
                            ToastUtil.show("数据准备中，请稍后重试");
                        }
                        popupWindow.dismiss();
                    }
                });
                moreMenu.findViewById(R.id.setBtn).setOnClickListener(new OnMultiClickListener() {//设置
                    @Override
                    public void onMultiClick(View v) {
                        // The popup is dismissed before the settings screen opens so it does not
                        // stay attached to this window.
                        popupWindow.dismiss();
                        OldSettingActivity.startThisAct(QsjDetailActivity.this);
                    }
                });
                popupWindow.showAsDropDown(more_button_img);
            }
        });
    }


    /**
     * 请求展示全品类联盟Banner广告
     *
     * @param posId 广告位id，7:3为：AD_PLACE_ID_7_3， 20:3为：AD_PLACE_ID_20_3
     */
    private void loadExpressAd(String posId) {
        // fz:fm is the banner's width:height; AD_PLACE_ID_20_3 yields 20 and 3, AD_PLACE_ID_7_3
        // yields 7 and 3.
        int fz = 0, fm = 0;
        if (posId.equals(AD_PLACE_ID_20_3)) {
            fz = 20;
            fm = 3;
        } else if (posId.equals(AD_PLACE_ID_7_3)) {
            fz = 7;
            fm = 3;
        }
        bindBannerView(mBannerContainer, posId, fz, fm);
    }

    private void bindBannerView(final RelativeLayout yourOriginalLayout, String posId, int fz, int fm) {
        AdView adView = new AdView(this, posId);
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {
                // Both onAdReady and onAdShow make the container visible, while onAdFailed hides
                // it, so a failed ad leaves no empty strip.
                yourOriginalLayout.setVisibility(View.VISIBLE);
                Log.w("QsjDetailActivity", "onAdReady " + adView);
            }

            @Override
            public void onAdShow(JSONObject paramJSONObject) {
                yourOriginalLayout.setVisibility(View.VISIBLE);
                Log.w("QsjDetailActivity", "onAdShow " + paramJSONObject.toString());
            }

            @Override
            public void onAdClick(JSONObject paramJSONObject) {
            }

            @Override
            public void onAdFailed(String reason) {
                Log.w("", "onAdFailed " + reason);
                yourOriginalLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdSwitch() {
                Log.w("QsjDetailActivity", "onAdSwitch");
            }

            @Override
            public void onAdClose(JSONObject arg0) {
                Log.w("QsjDetailActivity", "onAdClose");
            }

        });

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int adViewWidth = dm.widthPixels;
        // Height follows the ratio with integer division: a 1080 px wide screen at 20:3 gives 3 ×
        // 1080 / 20 = 162 px, and at 7:3 it gives 3240 / 7 = 462 px.
        int adViewHeight = (fm * adViewWidth) / fz;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                adViewWidth, adViewHeight);
        // Each call adds a new AdView at full screen width to the container.
        yourOriginalLayout.addView(adView, params);
    }

}
