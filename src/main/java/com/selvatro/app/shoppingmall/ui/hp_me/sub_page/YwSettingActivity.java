/*
 * Runs the account settings screen: it shows the cached nickname, a rounded cache-size figure and
 * a logout row that appears only while a login token is valid, and routes taps on each row through
 * clickCb to other screens or web pages. Changing the avatar follows a chain: pickUserPhoto opens
 * the picker with request 1002, onActivityResult loads the chosen file into the avatar view, a
 * worker thread sends it to the upload endpoint in uploadFile, and the returned URL is saved to
 * the profile by postPhoto. The shared progressDialog is shown before the upload and is dismissed
 * by the branch that ends the chain, whether it fails or succeeds. Logout clears stored token,
 * user and push data, broadcasts a "loginout" event and closes the screen.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_page;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.bean.BaseParser;
import com.selvatro.app.bean.UploadPtotoBean;
import com.selvatro.app.core.service.srv_task.SdClearJob;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.eventbus.EventBusUtil;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.config.H5Config;
import com.selvatro.app.http.config.HttpConfig;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.ui.login.bean.VerificationResultBean;
import com.selvatro.app.shoppingmall.ui.shop_address.ShoppingAddressListActivity;
import com.selvatro.app.shoppingmall.widget.AtProgressDialog;
import com.selvatro.app.shoppingmall.widget.image_pick.MultiplePictureChooseActicity;
import com.selvatro.app.thread_sdk.jpush.MyJPushHolder;
import com.selvatro.app.ui.dialog.CommonDialog;
import com.selvatro.app.ui.image_show.RoundImageView;
import com.selvatro.app.ui.img_click.WebDetailActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * initHeadView, TAG, progressDialog and mYouweiHttpService are not declared in this class and come
 * from its supertype.
 */
public class YwSettingActivity extends BaseSupportActivity {
    /**
     * Opens this screen from any Context with no extras, so the screen builds itself only from
     * cached user data.
     */
    public static void startThisAct(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, YwSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with a null parent and ButterKnife is bound to that root before
        // initView runs, so the @BindView fields below are filled by the time initView reads them.
        View view = LayoutInflater.from(this).inflate(R.layout.yw_setting_act, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        initHeadView("设置", true);
        initView();
    }

    @BindView(R.id.user_photo_layout)
    View user_photo_layout;//用户照片
    @BindView(R.id.user_photo)
    RoundImageView user_photo;//用户照片
    @BindView(R.id.nick_name)
    TextView nick_name;//用户昵称
    @BindView(R.id.smrz_layout)
    View smrz_layout;//实名认证
    @BindView(R.id.pay_pwd_layout)
    View pay_pwd_layout;//支付密码
    @BindView(R.id.clean_app_cache_ll)
    View clean_app_cache_ll;//清除缓存layout
    @BindView(R.id.clean_app_cache)
    TextView clean_app_cache;//缓存大小
    @BindView(R.id.abort_us_layout)
    View abort_us_layout;//关于我们
    @BindView(R.id.agreement_layout)
    View agreement_layout;//用户协议
    @BindView(R.id.privacy_layout)
    View privacy_layout;//隐私政策
    @BindView(R.id.app_version_name)
    TextView app_version_name;//app版本号
    @BindView(R.id.un_login)
    View un_login;


    /**
     * Holds the logout confirmation so the cancel callback can dismiss it; replaced on each
     * unlogin call.
     */
    private CommonDialog commonDialog;
    /**
     * Fills the screen from cached state; it runs from onCreate and again after every activity
     * result, so each run creates a fresh progress dialog, schedules the cache measurement again
     * and replaces the cache row's listener.
     */
    private void initView() {
        VerificationResultBean verificationResultBean = UserInfoData.getUserInfo();
        if (verificationResultBean != null && verificationResultBean.user != null) {
            nick_name.setText(verificationResultBean.user.nickName);
        }

        // Logout is offered only with a usable token; a null or expired token hides the row.
        if(LoginChecker.isTokenNullOrExpire()) {
            un_login.setVisibility(View.GONE);
        }else{
            un_login.setVisibility(View.VISIBLE);
        }


        app_version_name.setText("v1.0.1");


        smallAnimDialog = new AtProgressDialog(this);
        // The size is read 100 ms later on the UI thread, divided by 1,000,000, rounded to a whole
        // number and printed as a float, e.g. 2,600,000 gives 2.6, rounds to 3 and shows "3.0MB".
        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                float cacheMegabytes = SdClearJob.getInstance().getAllCacheSize() / 1000.0F / 1000.0F;
                float roundFloat = Math.round(cacheMegabytes);
                clean_app_cache.setText(roundFloat+"MB");
            }
        }, 100);

        // The clear runs on the UI thread between showing and dismissing the dialog, and the label
        // is set to "0MB" without measuring again.
        clean_app_cache_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                smallAnimDialog.showDialog();
                SdClearJob.getInstance().clearCache(1200000l);
                smallAnimDialog.dismissDialog();
                ToastUtil.show("清除成功");
                clean_app_cache.setText("0MB");
            }
        });
    }

    /**
     * Created in initView and used only by the cache-clearing row.
     */
    private AtProgressDialog smallAnimDialog;

    /**
     * Returns true when at least one activity on the device can handle the usage-access settings
     * intent, that is, when that settings page exists to be opened.
     */
    private boolean isNoOption() {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Queries usage stats from time 0 to now; the list comes back empty when the app lacks usage
     * access, so true means access is granted and data exists.
     */
    private boolean isNoSwitch() {
        long ts = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, ts);
        return queryUsageStats != null && !queryUsageStats.isEmpty();
    }

    /**
     * Opens the system usage-access page only when isNoOption finds a handler for it, so
     * startActivity always has a target.
     */
    private void grantPermission() {
        if (isNoOption()) {
            //提示用户去打开
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
    }

    @OnClick({R.id.user_photo_layout,
            R.id.smrz_layout,
            R.id.nick_name_layout,
            R.id.pay_pwd_layout,
            R.id.addr_layout,
            R.id.abort_us_layout,
            R.id.agreement_layout,
            R.id.feedback,
            R.id.more_layout,
            R.id.privacy_layout,
            R.id.un_login})
    void clickCb(View view) {
        switch (view.getId()) {
            case R.id.addr_layout:
                // The address list opens only if the login check does not need to show its prompt;
                // TAG is passed as the "tag" extra.
                if (!LoginChecker.isNeedShowLoginAlter(this)) {
                    Intent intent = new Intent(this, ShoppingAddressListActivity.class);
                    intent.putExtra("tag", TAG);
                    startActivity(intent);
                }
                break;
            case R.id.more_layout:
                InformationActivity.startThisAct(this);
                break;
            case R.id.feedback:
                FeedbackActivity.startThisAct(this);
                break;
            case R.id.abort_us_layout:
                // The about page URL gets the user's share code appended as invitationCode; with
                // no cached user the parameter is sent with no value, ending in
                // "&invitationCode=".
                VerificationResultBean verificationResultBean = UserInfoData.getUserInfo();
                String shareCode = "";
                if(verificationResultBean!=null&&verificationResultBean.user!=null) {
                    shareCode =  verificationResultBean.user.shareCode;
                }
                WebDetailActivity.startThisAct(this, H5Config.abort()+"&invitationCode="+shareCode, false);
                break;
            case R.id.privacy_layout:
                WebDetailActivity.startThisAct(this, H5Config.privacyPolicy(), false);
                break;
            case R.id.agreement_layout:
                WebDetailActivity.startThisAct(this, H5Config.userServiceAgreement(), false);
                break;
            case R.id.nick_name_layout:
                // Passes the current nickname, or null when no user or user object is cached; the
                // edited name comes back through onActivityResult.
                EditNickNameActivity.startThisActForResult(this,
                        (UserInfoData.getUserInfo()==null||UserInfoData.getUserInfo().user == null)?null:UserInfoData.getUserInfo().user.nickName);
                break;
            case R.id.user_photo_layout:
                // Uses the two-argument login check before picking a photo.
                if (!LoginChecker.isNeedShowLoginAlter(this, false)) {
                    pickUserPhoto();
                }
                break;
            case R.id.smrz_layout:
                CertificationActivity.startThisAct(this);
                break;
            case R.id.pay_pwd_layout:
                PayPasswordActivity.startThisAct(this);
                break;
            case R.id.un_login:
                unlogin();
                break;

        }

    }

    /**
     * Shows a confirm/cancel dialog; only confirming logs out.
     */
    private void unlogin() {
        CommonDialog.stParameter parameter = new CommonDialog.stParameter();
        parameter.title = "提示";
        parameter.message = "确定要退出登录吗？";
        parameter.confirmText = "确定";
        parameter.cancelText = "取消";
        commonDialog = new CommonDialog(this, parameter, new CommonDialog.OnButtonListener() {
            @Override
            public void onConfirmClickListener(View view) {
                // Token, user info and push state are cleared before the "loginout" event is
                // posted, so the state is already gone when the event goes out; the screen then
                // finishes.
                TokenData.clean();
                UserInfoData.clean();
                MyJPushHolder.clean();

                EventMsg eventMsg = new EventMsg();
                eventMsg.setTag("loginout");
                EventBusUtil.post(eventMsg);
                finish();
            }

            @Override
            public void onCancelClickListener(View view) {
                if(commonDialog!=null) {
                    commonDialog.dismiss();
                }
            }
        });
        commonDialog.show();
    }

    /**
     * Request code 1002 ties the picker's result to the upload branch of onActivityResult.
     */
    private void pickUserPhoto() {
        //pick photo
        MultiplePictureChooseActicity.startActivityForResult(this, 1002);
    }


    /**
     * Handles two request codes: 1001 stores a new non-empty nickname into the cached user info,
     * and 1002 starts the avatar upload; every result, whatever its code, ends by running initView
     * again so the nickname text and logout row are refreshed.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理上一步Activity返回
         */
        if (requestCode == 1001) {
            String nickName = EditNickNameActivity.getNickNameFromIntent(data);
            if (StringUtil.isNotEmpty(nickName)) {
                VerificationResultBean verificationResultBean = UserInfoData.getUserInfo();
                verificationResultBean.user.nickName = nickName;
                UserInfoData.updateUserInfo(verificationResultBean);
            }
        } else if (requestCode == 1002) {
            if (-1 == resultCode) {
                String photoPath = "file://" + data.getStringExtra("photo");
                // Memory and disk caching are both skipped so the just-picked file is decoded
                // fresh rather than served from an earlier cached bitmap for the same path.
                RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap().load(photoPath).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                requestBuilder.into(new BitmapImageViewTarget(user_photo) {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                        // The decoded bitmap is shown at once, before the upload, and the same
                        // bitmap is handed to the upload thread.
                        user_photo.setImageBitmap(resource);

                        progressDialog.showDialog("正在上传中，请等待...", 0);
                        // Network I/O must run off the main thread; uploadFile posts each outcome
                        // back to the UI thread itself, and its return value is not used here.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String hostUrl = HttpConfig.getHostUrl()+"upload/uploadFiles";
                                uploadFile(resource, hostUrl);
                            }
                        }).start();
                    }
                });

            }
        }

        initView();
    }


    /**
     * Sends the bitmap as a single multipart/form-data part and returns the response body on HTTP
     * 200, otherwise null. It blocks, so it is called only from the worker thread above. Three
     * outcomes reach the UI thread: a parsed reply that leads to postPhoto, a toast with the HTTP
     * status, or, after an exception or a null bitmap, the generic failure toast below.
     */
    public String uploadFile(final Bitmap resource, final String requestURL) {
        Log.d(TAG, "pic, uploadFile requestURL:" + requestURL);

        String result = null;
        // A random UUID is the boundary, which makes it unlikely to occur inside the JPEG bytes;
        // the same value must appear in the Content-Type header and in both delimiter lines below.
        String BOUNDARY = UUID.randomUUID().toString(); //边界标识 随机生成
        String PREFIX = "--";
        String LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; //内容类型
        String CHARSET = "utf-8"; //设置编码
        HttpURLConnection conn = null;
        try {
            URL url = new URL(requestURL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true); //允许输入流
            conn.setDoOutput(true); //允许输出流
            conn.setUseCaches(false); //不允许使用缓存
            conn.setRequestMethod("POST"); //请求方式
            // The login token goes in the Ad-Access-Token header, and the boundary is declared in
            // Content-Type.
            conn.setRequestProperty("Ad-Access-Token", TokenData.getToken()); //请求header
            conn.setRequestProperty("Charset", CHARSET); //设置编码
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            if (resource != null) {

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The bitmap is encoded as JPEG at quality 100 into memory, then streamed from
                // that byte array in 1 KB chunks.
                resource.compress(Bitmap.CompressFormat.JPEG, 100,bos);
                InputStream in  = new ByteArrayInputStream(bos.toByteArray());


                OutputStream outputSteam = conn.getOutputStream();
                DataOutputStream dos = new DataOutputStream(outputSteam);
                StringBuffer sb = new StringBuffer();
                // Body layout: "--" + boundary + CRLF, the part headers, a blank line, the image
                // bytes, CRLF, then "--" + boundary + "--" + CRLF as the closing delimiter.
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                /**
                 * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件
                 * filename是文件的名字，包含后缀名的 比如:abc.png
                 */
                sb.append("Content-Disposition: form-data; name=\"files\"; filename=\"photo.jpg\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
                sb.append(LINE_END);
                // The header text is plain ASCII, so the default charset used by getBytes leaves
                // it unchanged.
                dos.write(sb.toString().getBytes());
                byte[] bytes = new byte[1024];
                int len = 0;
                while ((len = in.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                }
                in.close();
                dos.write(LINE_END.getBytes());
                byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
                dos.write(end_data);
                dos.flush();
                dos.close();
                /** * 获取响应码 200=成功 * 当响应成功，获取响应的流 */
                final int res = conn.getResponseCode();
                Log.d("uploadFile", "pic, response code:" + res);
                if (conn.getResponseCode() == 200) {
                    // Lines are joined again with "\n", so the body keeps one newline per line,
                    // including a trailing one.
                    BufferedReader in1 = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb1 = new StringBuilder();
                    String line = null;
                    while ((line = in1.readLine()) != null) {
                        sb1.append(line).append("\n");
                    }
                    in1.close();
                    result = sb1.toString();
                    Log.i("uploadFile", "pic, " + sb1.toString());

                    final String finalResult = result;
                    // Parsing and UI updates run on the main thread; success needs a success code
                    // and at least one file entry, and the first entry's showUrl goes to
                    // postPhoto, which dismisses the dialog later.
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            UploadPtotoBean bean = JSON.parseObject(finalResult, UploadPtotoBean.class);
                            if (YouweiHttpService.isSucessed(bean.getCode())&&bean.getDatas().getFiles()!=null&&bean.getDatas().getFiles().size()>0) {
                                postPhoto(bean.getDatas().getFiles().get(0).getShowUrl());
                            } else {
                                progressDialog.dismissDialog();
                                ToastUtil.show("头像更新失败：" + bean.getMsg());
                            }
                        }
                    });
                    return result;

                } else {
                    // A non-200 status is shown in the toast and the method returns null without
                    // reaching the generic error below.
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismissDialog();
                            ToastUtil.show("头像更新失败：" + res);
                        }
                    });
                    return null;
                }

            }
        } catch (Exception e) {
            // Exceptions are only printed; control falls through to the generic failure toast.
            e.printStackTrace();

        } finally {
            // The connection is released on every exit path, including the early returns above.
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Reached only when the bitmap was null or an exception was thrown.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismissDialog();
                ToastUtil.show("头像更新失败：未知错误");
            }
        });

        return null;
    }

    /**
     * Saves the uploaded image URL as the profile's "pic" through user/updateUserInfo with no
     * request animation, then copies it into the cached user info on success.
     */
    private void postPhoto(final String photoOssUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pic", photoOssUrl);
        mYouweiHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "user/updateUserInfo", params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                BaseParser baseParser = new BaseParser(response);
                // On success the cache update and toast are posted to the UI thread; on failure
                // the toast is shown straight from the callback. Either way the progress dialog is
                // dismissed after the branch.
                if (baseParser.isSucessed()) {
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("头像更新成功");
                            VerificationResultBean verificationResultBean = UserInfoData.getUserInfo();
                            verificationResultBean.user.pic = photoOssUrl;
                            UserInfoData.updateUserInfo(verificationResultBean);
                        }
                    });
                } else {
                    ToastUtil.show("头像更新失败：" + baseParser.msg);
                }
                progressDialog.dismissDialog();
            }

            @Override
            public void onErrorResponse() {
                // A transport error gets its own message, distinct from the generic one in
                // uploadFile.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismissDialog();
                        ToastUtil.show("头像更新失败：未知错误2");
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }


}
