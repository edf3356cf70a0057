/*
 * Shows a share page whose QR code encodes a download link built from the user's share code, and
 * lets the user share a snapshot of the page to Wechat chats or Moments through ShareSDK, or save
 * it to storage. The snapshot is captured from linContainer on the first share or save, written to
 * a file, and reused with its path by every later action. When a share completes and the launching
 * intent carried both a taskId and a type, they are posted to taskinfo/excTask. startThisAct
 * refuses to open the page while a login prompt is needed.
 */
package com.selvatro.app.shoppingmall.ui.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.framework_util.QRCodeUtils;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.framework_util.view_pick.ViewPickTool;
import com.selvatro.app.http.config.H5Config;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SharePageActivity extends BaseSupportActivity implements PlatformActionListener {

    @BindView(R.id.img_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.lin_contain)
    LinearLayout linContainer;

    /**
     * Null until the first share or save captures it; kept afterwards so the page is captured
     * once.
     */
    private Bitmap mTheShareBitmap;
    /**
     * Stays empty when the user or the share code is missing, and the download link is then built
     * from the empty string.
     */
    private String shareCode = "";
    /**
     * Empty until generateBitMap runs, so every share path calls generateBitMap before using it.
     */
    private String mTheShareImgPath = "";  //缓存地址

    /**
     * Returns without launching when LoginChecker says a login prompt is needed. taskId and type
     * travel as extras and are read back in onComplete.
     */
    public static void startThisAct(Context context, String taskId, String type) {
        if (LoginChecker.isNeedShowLoginAlter(context)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, SharePageActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and then bound with ButterKnife against this root, so the
        // fields and click handlers resolve inside this view.
        View root = LayoutInflater.from(this).inflate(R.layout.yw_share_page_act, null);
        setContentView(root);
        ButterKnife.bind(this, root);
        initHeadView("", false);

        initView();
    }

    private void initView() {
        VerificationResultBean userInfo = UserInfoData.getUserInfo();
        // Checks each level for null, so any missing link keeps shareCode as "".
        if (userInfo != null && userInfo.user != null && userInfo.user.shareCode != null) shareCode = userInfo.user.shareCode;
        loadEwmImage(H5Config.download(shareCode));
    }

    /**
     * One handler serves all four ids and dispatches on the clicked view's id.
     */
    @OnClick({R.id.share_back, R.id.lin_wechat, R.id.lin_friend, R.id.lin_save})
    void clickCb(View view) {
        switch (view.getId()) {
            case (R.id.share_back):
                finish();
                break;
            case (R.id.lin_wechat):
                Wechat();
                break;
            case (R.id.lin_friend):
                WechatMoments();
                break;
            case (R.id.lin_save):
                savePhotoAlbum();
                break;
            default:
                break;
        }
    }

    private void loadEwmImage(String text) {
        // Sizes are converted from dp, so the QR code covers 90dp square whatever the screen
        // density.
        int width = (int) CommonUtils.Dp2Px(this, 90);
        int height = (int) CommonUtils.Dp2Px(this, 90);
        BitmapFactory.Options option = new BitmapFactory.Options();
        int logoWidth = (int) CommonUtils.Dp2Px(this, 21);
        int logoHeight = (int) CommonUtils.Dp2Px(this, 21);
        option.outWidth = logoWidth;
        option.outHeight = logoHeight;
        Bitmap bit = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, option);
        Bitmap mBitmap = QRCodeUtils.createQRCodeBitmap(text, width, height, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, bit, 0.2F);
        ivQrCode.setImageBitmap(mBitmap);
    }

    /**
     * Captures only when no bitmap is cached, so the image taken on the first share or save is
     * reused even if the layout changes later. The stored path is the name passed for storage with
     * .jpg appended, so the two must change together.
     */
    private void generateBitMap() {
        // 生成需要分享的图片
        if (mTheShareBitmap == null) {
            mTheShareBitmap = ViewPickTool.getBitmapByView(linContainer);
            ViewPickTool.storageExternalFilesDir(this.mTheShareBitmap, AppDirConfig.privateCarSharePath(), ".yw_share_car");
            mTheShareImgPath = AppDirConfig.privateCarSharePath() + ".yw_share_car.jpg";
        }
    }

    /**
     * Shares the cached image file as an image share to the Wechat platform, with this activity
     * receiving the outcome callbacks.
     */
    private void Wechat() {
        Log.i("---SharePageActivity", "Wechat");

        generateBitMap();
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(mTheShareImgPath);
        Platform wc = ShareSDK.getPlatform(Wechat.NAME);
        wc.setPlatformActionListener(this);
        wc.share(sp);
    }

    /**
     * Same flow as Wechat(), but targets the WechatMoments platform.
     */
    private void WechatMoments() {
        generateBitMap();
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(mTheShareImgPath);
        Platform wc = ShareSDK.getPlatform(WechatMoments.NAME);
        wc.setPlatformActionListener(this);
        wc.share(sp);
    }

    /**
     * The success toast follows the save call whenever a bitmap was captured.
     */
    private void savePhotoAlbum() {
        generateBitMap();
        if (mTheShareBitmap != null) {
            ViewPickTool.savePhotoToSDCard(SharePageActivity.this, mTheShareBitmap, AppDirConfig.getAppSdcardDir(), "auto_share_car");
            ToastUtil.show("保存成功");
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.show("分享成功");
        String taskId = getIntent().getStringExtra("taskId");
        String type = getIntent().getStringExtra("type");
        if (StringUtil.isNotEmpty(taskId) && StringUtil.isNotEmpty(type)) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("taskId", taskId);
            data.put("type", type);
            List<String> cacheKeyFileAtrs = new ArrayList<>();
            cacheKeyFileAtrs.add("all");
            mYouweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "taskinfo/excTask", data, false, cacheKeyFileAtrs, null);
        }
    }

    /**
     * Nothing happens on error; only onComplete reports the task.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    /**
     * Cancelling likewise reports nothing.
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }
}
