/*
 * Shows a share sheet as a full-width dialog at the bottom of the screen. The sheet holds a
 * horizontal channel row and an optional header view, placed either in a scrolling top area or a
 * centered frame. One of the create methods must run first: they store the activity, mode, bean
 * and listener, then inflate and bind the layout, build the adapter and create the Dialog. Until
 * then, show and the cancel setters have no dialog to use. A channel tap flows into
 * onShareItemClick, which prepares an image for the image modes, gives the listener a link tagged
 * with the channel, starts a ShareSDK share or a local save, and dismisses. The SDK's later
 * results come back through MyPlatformActionListener to MobShareListener.
 */
package com.selvatro.app.shoppingmall.widget.mob_share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.selvatro.app.R;
import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.framework_util.view_pick.ViewPickTool;

import java.util.HashMap;

public class MobShareDialog {

    /**
     * 分享通道回调
     */
    private MobShareListener mobShareListener;

    /**
     * 对话框对象
     */
    private Dialog dialog;

    /**
     * 上下文
     */
    private Activity mActivity;

    private MobShareBean shareBean;


    /**
     * A single instance receives the results of every ShareSDK share started from this dialog.
     */
    private MyPlatformActionListener mMyPlatformActionListener = new MyPlatformActionListener();
    @BindView(R.id.share_menu)
    RecyclerView share_menu;
    @BindView(R.id.content_layout)
    ScrollView content_layout;
    @BindView(R.id.content_layout_sub)
    LinearLayout content_layout_sub;

    @BindView(R.id.content_center_layout)
    RelativeLayout content_center_layout;

    @BindView(R.id.content_center_sub_layout)
    FrameLayout content_center_layout_sub;

    /**
     * This value is passed unchanged to onPreBtnClick. Nothing in this class changes it.
     */
    public int mDeepCount = 0;
    /**
     * This path is assigned only in onShareItemClick for LAYOUT_VIEW and BITMAP. It stays null in
     * LINK mode, which keeps isOnlyShareImage false.
     */
    private String mTheShareImgPath;
    private Bitmap mTheShareBitmap;
    private emShareMode mShareMode;
    /**
     * This flag chooses which header container receives headView and which one is captured as a
     * bitmap in LAYOUT_VIEW mode.
     */
    private boolean isCenterLayout = false;


    public enum emShareMode {
        LINK, LAYOUT_VIEW, BITMAP
    }

    /**
     * The fields are set before createDialog() because initView reads shareBean for the channel
     * list. Passing a null headView hides the top area entirely.
     */
    public MobShareDialog createDialog(Activity activity, emShareMode sharetype, View headView, MobShareBean sharebean, MobShareListener listener) {
        mActivity = activity;
        mShareMode = sharetype;
        shareBean = sharebean;
        mobShareListener = listener;
        isCenterLayout = false;
        createDialog();

        if (headView != null) {
            content_layout_sub.addView(headView);
            content_layout.setVisibility(View.VISIBLE);
        } else {
            content_layout.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * This is the same as createDialog, except the header goes into the centered frame, and that
     * frame is what LAYOUT_VIEW mode captures.
     */
    public MobShareDialog createCenterDialog(Activity activity, emShareMode sharetype, View headView, MobShareBean sharebean, MobShareListener listener) {
        mActivity = activity;
        mShareMode = sharetype;
        shareBean = sharebean;
        mobShareListener = listener;
        isCenterLayout = true;
        createDialog();

        if (headView != null) {
            content_center_layout_sub.addView(headView);
            content_center_layout.setVisibility(View.VISIBLE);
        } else {
            content_center_layout.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * Binding must come before initView, which uses share_menu. initDialog then wraps the same
     * inflated view.
     */
    private void createDialog() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.sharedialog, null);
        ButterKnife.bind(this, contentView);
        initView(contentView);
        initDialog(contentView);

    }


    private void initView(View contentView) {
        WindowManager wmManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        contentView.setMinimumWidth(wmManager.getDefaultDisplay().getWidth());

        LinearLayoutManager firstlayoutManager = new LinearLayoutManager(mActivity);
        firstlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        share_menu.setNestedScrollingEnabled(true);
        share_menu.setLayoutManager(firstlayoutManager);
        // With no bean, the adapter gets a null ways string, and getChoosed decides the default
        // channel list.
        String ways = null;
        if (shareBean != null) {
            ways = shareBean.getWays();
        }
        MobShareAdapter mobShareAdapter = new MobShareAdapter(mActivity, ways, new MobShareAdapter.ShareItemOnclickCb() {
            @Override
            public void shareItemOnClick(String channel) {
                onShareItemClick(channel);
            }
        });
        share_menu.setAdapter(mobShareAdapter);

        // A tap on the root view that no child handles counts as a cancel. onCancel gets a null
        // platform, and then dlgDismiss also fires onDismiss.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mobShareListener != null) {
                    mobShareListener.onCancel(MobShareDialog.this, null);
                }
                dlgDismiss();
            }
        });

    }

    private void initDialog(View contentView) {
        dialog = new Dialog(mActivity, R.style.myDialogStyles);
        dialog.setTitle(null);
        dialog.setContentView(contentView);
        DisplayMetrics d = mActivity.getResources().getDisplayMetrics(); // 获取屏幕信息
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window sits at the bottom and its width is set to the screen's pixel width.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Rect frame = new Rect();
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        lp.width = (int) (d.widthPixels); // 宽度为屏幕宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

    }

    /**
     * 对话框在点击dialog以外的区域时，能否被取消，默认可以，不能时将拦截该点击事件
     *
     * @param canceledOnTouchOutside true 默认可以，false 拦截事件
     */
    public MobShareDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // This needs a create method to have run first, because dialog is null before that.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    /**
     * 是否能被取消，默认true，点击屏幕dismiss，false，点击dialog以外地方无法dismiss
     *
     * @param cancelable true 默认可以，false dialog以外区域无法dismiss
     */
    public MobShareDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        // The channel row is scrolled back to its first item each time the sheet is shown.
        if (share_menu != null)
            share_menu.scrollToPosition(0);
        dialog.show();
    }


    /**
     * This is true only after a click in an image mode has stored the capture to a file. In LINK
     * mode it is always false, so WeChat gets a web-page share.
     */
    private boolean isOnlyShareImage() {
        return (emShareMode.BITMAP == mShareMode || emShareMode.LAYOUT_VIEW == mShareMode) && null != mTheShareImgPath;
    }

    private void onShareItemClick(String channel) {
        // A cancel tap returns before any capture or onPreBtnClick. It still notifies onDismiss
        // through dlgDismiss.
        if (channel.equals("cancel")) {
            dlgDismiss();
            return;
        }
        // The header is captured on every click, so its current drawing is what gets shared. Each
        // capture is written under the same directory and base name, and the path is rebuilt by
        // appending .jpg to them.
        if (emShareMode.LAYOUT_VIEW == mShareMode) {
            if (isCenterLayout)
                mTheShareBitmap = ViewPickTool.getBitmapByView(content_center_layout);
            else
                mTheShareBitmap = ViewPickTool.getBitmapByView(content_layout);
            ViewPickTool.storageExternalFilesDir(mTheShareBitmap, AppDirConfig.privateCarSharePath(), ".yw_share_car");
            mTheShareImgPath = AppDirConfig.privateCarSharePath() + ".yw_share_car.jpg";
        } else if (emShareMode.BITMAP == mShareMode) {
            // BITMAP mode reads the bitmap from shareBean, so a bean must have been supplied.
            mTheShareBitmap = shareBean.getShareImageData();
            ViewPickTool.storageExternalFilesDir(mTheShareBitmap, AppDirConfig.privateCarSharePath(), ".yw_share_car");
            mTheShareImgPath = AppDirConfig.privateCarSharePath() + ".yw_share_car.jpg";
        }
        if (mobShareListener != null) {
            String sharepath = null;
            if (shareBean != null) {
                // The listener receives the bean link with the channel's URL parameter added,
                // before any share starts. Without a bean it receives null.
                sharepath = CommonUtils.addParmToUrl(shareBean.getShareURL(), MobShareOptions.transChannelUrlPara(channel));
            }
            mobShareListener.onPreBtnClick(channel, mDeepCount, sharepath);
        }
        // Any other keyword starts no share, but the dialog is still dismissed below.
        switch (channel) {
            case "Wechat": //微信好友
                Wechat(channel);
                break;
            case "WechatMoments": //朋友圈
                WechatMoments(channel);
                break;

            case "save_bmp":
                SaveBmp();
                break;
            case "cancel":
                break;
        }
        // The dialog closes right after a share starts. SDK results arrive later through
        // mMyPlatformActionListener, which still calls the listener held by this object.
        dlgDismiss();
    }

    private void dlgDismiss() {
        // onDismiss is reported even when no dialog was created.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mobShareListener != null)
            mobShareListener.onDismiss(this);
    }

    private static boolean isValidClientSina(String app) {

        try {
            MobSDK.getContext().getPackageManager().getPackageInfo(app, PackageManager.GET_SIGNATURES);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * This picks the web-page thumbnail in priority order: picture URL, then local path, then
     * bitmap, then the launcher icon. The presence of a link alone selects the picture URL.
     * Example: a bean with a link but a null sharePic sets a null image URL and never falls back
     * to its path or bitmap.
     */
    private void setWXShareImgeType(Platform.ShareParams par) {
        if (shareBean == null) return;
        if (StringUtil.isNotEmpty(shareBean.getShareURL())) {
            par.setImageUrl(shareBean.getSharePic());
        } else if (StringUtil.isNotEmpty(shareBean.getShareImagePath())) {
            par.setImagePath(shareBean.getShareImagePath());
        } else if (shareBean.getShareImageData() != null) {
            par.setImageData(shareBean.getShareImageData());
        } else {

            par.setImageData(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ic_launcher));
        }
    }

    /**
     * In an image mode after a capture, this shares only the stored file. Otherwise it sends a web
     * page with the bean's text, title and channel-tagged link, reading shareBean directly.
     */
    private void Wechat(final String channel) {

        Platform.ShareParams par = new Platform.ShareParams();
        if (isOnlyShareImage()) {

            par.setShareType(Platform.SHARE_IMAGE);
            par.setImagePath(mTheShareImgPath);
        } else {
            setWXShareImgeType(par);
            par.setShareType(Platform.SHARE_WEBPAGE);
            par.setText(shareBean.getSharetext());
            par.setTitle(shareBean.getTitleText());
            par.setUrl(CommonUtils.addParmToUrl(shareBean.getShareURL(), MobShareOptions.transChannelUrlPara(channel)));
        }

        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(mMyPlatformActionListener);
        weixin.share(par);
    }

    private void WXMin(String channel) {

        Platform.ShareParams par = new Platform.ShareParams();
        par.setShareType(Platform.SHARE_WXMINIPROGRAM);
        par.setImageUrl(shareBean.getWxMini().picUrl);
        par.setWxPath(shareBean.getWxMini().path);
        par.setWxUserName(shareBean.getWxMini().userName);
        par.setWxMiniProgramType(shareBean.getWxMini().miniprogramType);
        par.setText(shareBean.getWxMini().desc);
        par.setTitle(shareBean.getWxMini().title);
        par.setUrl(CommonUtils.addParmToUrl(shareBean.getWxMini().webpageUrl, MobShareOptions.transChannelUrlPara(channel)));

        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(mMyPlatformActionListener);
        weixin.share(par);
    }

    /**
     * This follows the same logic as Wechat, but targets the Moments platform.
     */
    private void WechatMoments(final String channel) {
        Platform.ShareParams par = new Platform.ShareParams();
        if (isOnlyShareImage()) {
            par.setShareType(Platform.SHARE_IMAGE);
            par.setImagePath(mTheShareImgPath);
        } else {
            setWXShareImgeType(par);
            par.setShareType(Platform.SHARE_WEBPAGE);
            par.setText(shareBean.getSharetext());
            par.setTitle(shareBean.getTitleText());
            par.setUrl(CommonUtils.addParmToUrl(shareBean.getShareURL(), MobShareOptions.transChannelUrlPara(channel)));
        }

        Platform test = ShareSDK.getPlatform(WechatMoments.NAME);
        test.setPlatformActionListener(mMyPlatformActionListener);
        test.share(par);
    }

    /**
     * The save runs only when a bitmap was captured or taken from the bean in this or an earlier
     * click. In LINK mode nothing happens, so no toast appears and no completion is reported. The
     * toast is shown without checking any result from the save call.
     */
    private void SaveBmp() {
        if (mTheShareBitmap != null) {
            ViewPickTool.savePhotoToSDCard(mActivity, mTheShareBitmap, AppDirConfig.getAppSdcardDir(), "auto_share_car");
            ToastUtil.show("保存成功");
            if (mobShareListener != null) {
                // Completion is reported with the platform looked up under the name local_save, so
                // listeners can tell a save apart from a share.
                Platform saveBmpPlatform = ShareSDK.getPlatform("local_save");
                mobShareListener.onComplete(this, saveBmpPlatform);
            }
        }
    }


    /**
     * Forwards ShareSDK share results to MobShareListener with this dialog as the source. The
     * success toast is posted through HandlerUtils.runOnUiThread so it shows on the UI thread,
     * while the listener call itself runs on whichever thread delivered the callback.
     */
    public class MyPlatformActionListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            if (mobShareListener != null)
                mobShareListener.onComplete(MobShareDialog.this, platform);
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("分享成功");
                }
            });
        }

        /**
         * A cancel on the platform side is not forwarded to MobShareListener.
         */
        @Override
        public void onCancel(Platform platform, int action) {


        }

        /**
         * Errors are forwarded without a toast, and the throwable is not passed on.
         */
        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            if (mobShareListener != null)
                mobShareListener.onError(MobShareDialog.this, platform);

        }
    }


}
