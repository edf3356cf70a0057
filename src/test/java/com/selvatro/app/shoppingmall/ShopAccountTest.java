package com.selvatro.app.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selvatro.app.R;
import com.selvatro.app.TestHost;
import com.selvatro.app.cache.AppDirConfig;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.http.config.H5Config;
import com.selvatro.app.shoppingmall.ui.AppMainActivity;
import com.selvatro.app.shoppingmall.ui.JpushTestActivity;
import com.selvatro.app.shoppingmall.ui.device_manage.ui.activity.CommissionDetailActivity;
import com.selvatro.app.shoppingmall.ui.device_manage.ui.activity.DeviceManageActivity;
import com.selvatro.app.shoppingmall.ui.device_manage.ui.activity.PlatformDeviceManageActivity;
import com.selvatro.app.shoppingmall.ui.device_manage.ui.fragment.MyDeviceFragment;
import com.selvatro.app.shoppingmall.ui.device_manage.ui.fragment.MyTeamsFragment;
import com.selvatro.app.shoppingmall.ui.fans.MyFansActivity;
import com.selvatro.app.shoppingmall.ui.fans.TheFansDetailsActivity;
import com.selvatro.app.shoppingmall.ui.hp_me.MePageFragment;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_page.CertificationActivity;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_page.FeedbackActivity;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_page.InformationActivity;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_page.PayPasswordActivity;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_page.YwSettingActivity;
import com.selvatro.app.shoppingmall.ui.login.AttachDeviceActivity;
import com.selvatro.app.shoppingmall.ui.login.LoginActivity;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.ui.login.PerfectDataActivity;
import com.selvatro.app.shoppingmall.ui.login.VerificationUserActivity;
import com.selvatro.app.shoppingmall.ui.message.MessageCenterActivity;
import com.selvatro.app.shoppingmall.ui.message.MessageListActivity;
import com.selvatro.app.shoppingmall.ui.nav_tab.emNavTabIndex;
import com.selvatro.app.shoppingmall.ui.share.SharePageActivity;
import com.selvatro.app.shoppingmall.ui.wallet.CashOutActivity;
import com.selvatro.app.shoppingmall.ui.wallet.CashOutHistroyActivity;
import com.selvatro.app.shoppingmall.ui.wallet.ChangeAlipayBinderActivity;
import com.selvatro.app.shoppingmall.ui.wallet.MyWalletActivity;
import com.selvatro.app.shoppingmall.widget.image_pick.MultiplePictureChooseActicity;
import com.selvatro.app.ui.img_click.WebDetailActivity;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;
/** Shop account side: sign-in, Me tab, settings, messages, wallet, share, fans, devices. */
@RunWith(RobolectricTestRunner.class)
public class ShopAccountTest {

    static final String DEMO = "13800138000", ID_CARD = "11010519491231002x";

    @BeforeClass
    public static void backend() throws Exception {
        TestHost.backend();
    }

    @Before
    public void freshDialog() {
        LoginChecker.resetDialog();
    }

    /** Phone + SMS code → token and user saved → bind device → profile (province.json picker) → real name → main. */
    @Test
    public void signInBindsDeviceFillsProfileAndVerifies() throws Exception {
        String phone = "13512340001";
        Activity login = launch(new Intent(app(), LoginActivity.class));
        TextView tip = login.findViewById(R.id.user_tip_tv);                 // 《服务协议》 and 《隐私政策》 open their pages
        for (ClickableSpan link : ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)) {
            link.onClick(tip);
            awaitStarted(WebDetailActivity.class);
        }
        setText(login, R.id.phonenumber_edit_text, phone);
        click(login.findViewById(R.id.timebutton));
        await(() -> call("lastSmsCode", phone) != null);
        setText(login, R.id.verificaton_code_edit_text, (String) call("lastSmsCode", phone));
        click(login.findViewById(R.id.login));
        Activity attach = launch(awaitStarted(AttachDeviceActivity.class));
        assertTrue(!TokenData.getToken().isEmpty() && !TokenData.isTokenExpired());
        assertEquals(phone, UserInfoData.getUserInfo().user.mobile);
        String nick = UserInfoData.getUserInfo().user.nickName;

        setText(attach, R.id.attach_et, "869990000000001");
        click(attach.findViewById(R.id.regeist_bt));
        Activity perfect = launch(awaitStarted(PerfectDataActivity.class));
        click(perfect.findViewById(R.id.female_layout));
        TextView province = perfect.findViewById(R.id.province_layout).findViewById(R.id.area_tv);
        await(() -> {
            click(perfect.findViewById(R.id.province_layout));
            clickText(perfect.getWindow().getDecorView(), "确定");
            return !province.getText().toString().matches("-省|");
        });
        click(perfect.findViewById(R.id.province_layout));                 // the wheel shows the provinces by name
        StringBuilder drawn = new StringBuilder();
        perfect.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text).append('\n');
            }
        });
        assertTrue(drawn.toString().contains("上海市"));
        click(perfect.findViewById(R.id.next_bt));
        Intent next = awaitStarted(VerificationUserActivity.class);
        assertTrue(next.getStringExtra("RefineDataRequestBean").contains(province.getText()));
        Activity verify = launch(next);
        setText(verify, R.id.name_et, "李四");
        setText(verify, R.id.zfb_et, phone);
        setText(verify, R.id.identity_card_et, ID_CARD);
        click(verify.findViewById(R.id.finish_button));
        awaitStarted(AppMainActivity.class);

        JSONObject user = api("user/userInfo", "{}").getJSONObject("datas").getJSONObject("user");
        assertEquals("李四", user.getString("realName"));
        assertEquals("女", user.getString("sex"));
        assertEquals(province.getText().toString(), user.getString("province"));
        assertEquals("李四", UserInfoData.getUserInfo().user.realName);
        assertEquals(nick, UserInfoData.getUserInfo().user.nickName);
        assertEquals(1, api("device/deviceDetails", "{}").getJSONObject("datas").getJSONArray("list").length());

        for (Class<? extends Activity> step : new Class[]{AttachDeviceActivity.class, PerfectDataActivity.class, VerificationUserActivity.class}) {
            click(launch(new Intent(app(), step)).findViewById(R.id.skip_bt));
            awaitStarted(AppMainActivity.class);
        }
    }

    /**
     * A session past its expiry asks to sign in again; a token the backend no longer knows (code 102) clears it and
     * asks to sign in; confirming opens the login screen.
     */
    @Test
    public void code102PromptsSignIn() throws Exception {
        TokenData.updateToken("old-token");
        TokenData.updateTokenExpiredTime(-1);
        launch(new Intent(app(), MessageCenterActivity.class));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("登录失效，请重新登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));

        TokenData.updateToken("stale-token");
        TokenData.updateTokenExpiredTime(60);
        launch(new Intent(app(), MessageCenterActivity.class));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("", TokenData.getToken());
        assertEquals("你还没有登录，请先登录", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        click(dialog.findViewById(R.id.btn_confirm));
        awaitStarted(LoginActivity.class);
    }

    /** Me tab: user, invite code, 乐豆 and balance, suggested apps and the notice; each menu row opens its page. */
    @Test
    public void meTabShowsUserMoneyAppsNoticeAndOpensItsPages() throws Exception {
        JSONObject user = signIn(DEMO);
        JSONObject account = account();
        AppMainActivity.startThisAct(app(), emNavTabIndex.PAGE_TAB_ME, false);
        AppMainActivity main = (AppMainActivity) launch(awaitStarted(AppMainActivity.class));
        View page = fragmentView(main, MePageFragment.class);
        await(() -> text(page, R.id.user_name).equals(user.optString("nickName")));
        assertEquals("邀请码: " + user.getString("shareCode"), text(page, R.id.user_share_code));
        assertEquals(account.getString("score"), text(page, R.id.ledou_value));
        assertEquals(CommonUtils.formatMoney(account.getDouble("balance")), text(page, R.id.balance_value));
        assertEquals("乐豆游戏", text(row(page.findViewById(R.id.appSuggestList), 0), R.id.appName));
        assertEquals(View.VISIBLE, page.findViewById(R.id.hp_me_fm_banner).getVisibility());
        View notice = page.findViewById(R.id.yw_hp_main_notice);
        await(() -> notice.getVisibility() == View.VISIBLE);
        click(notice.findViewById(R.id.notice_close_btn));
        assertEquals(View.GONE, notice.getVisibility());

        int[] rows = {R.id.hp_me_fans, R.id.hp_me_income, R.id.hp_me_device, R.id.hp_me_share, R.id.hp_me_msg, R.id.hp_me_setting};
        Class<?>[] pages = {MyFansActivity.class, MyWalletActivity.class, PlatformDeviceManageActivity.class, SharePageActivity.class,
                MessageCenterActivity.class, YwSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(page.findViewById(rows[i]));
            awaitStarted(pages[i].getName());
        }
    }

    /** Settings: nickname (for result), real name, pay password by SMS code, feedback, then sign-out. */
    @Test
    public void settingsEditNickCertifyPayPasswordFeedbackAndSignOut() throws Exception {
        String phone = "13512340003";
        signIn(phone);
        AppMainActivity.startThisAct(app(), emNavTabIndex.PAGE_TAB_ME, false);
        ActivityController<AppMainActivity> main = Robolectric.buildActivity(AppMainActivity.class, awaitStarted(AppMainActivity.class)).setup();
        View me = fragmentView(main.get(), MePageFragment.class);
        await(() -> text(me, R.id.user_name).startsWith("用户"));
        Activity set = launch(new Intent(app(), YwSettingActivity.class));
        click(set.findViewById(R.id.privacy_layout));
        assertEquals(H5Config.privacyPolicy(), awaitStarted(WebDetailActivity.class).getStringExtra("url"));
        click(set.findViewById(R.id.agreement_layout));
        assertEquals(H5Config.userServiceAgreement(), awaitStarted(WebDetailActivity.class).getStringExtra("url"));
        click(set.findViewById(R.id.nick_name_layout));
        ShadowActivity.IntentForResult ask = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(1001, ask.requestCode);
        Activity edit = launch(ask.intent);
        setText(edit, R.id.nick_name, "小六");
        click(edit.findViewById(R.id.title_right_txt));
        await(edit::isFinishing);
        shadowOf(set).receiveResult(ask.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("小六", UserInfoData.getUserInfo().user.nickName);

        click(set.findViewById(R.id.smrz_layout));
        Activity cert = launch(awaitStarted(CertificationActivity.class));
        setText(cert, R.id.editRealName, "赵六");
        setText(cert, R.id.editIDCard, ID_CARD);
        setText(cert, R.id.editAlipayNo, phone);
        click(cert.findViewById(R.id.btnConfirm));
        await(cert::isFinishing);
        assertEquals("赵六", UserInfoData.getUserInfo().user.realName);
        assertEquals("小六", UserInfoData.getUserInfo().user.nickName);

        click(set.findViewById(R.id.pay_pwd_layout));
        Activity pwd = launch(awaitStarted(PayPasswordActivity.class));
        click(pwd.findViewById(R.id.timebutton));
        await(() -> call("lastSmsCode", phone) != null);
        setText(pwd, R.id.verificaton_code_edit_text, (String) call("lastSmsCode", phone));
        setText(pwd, R.id.editNewPwd, "135790");
        setText(pwd, R.id.editNewPwd2, "135790");
        click(pwd.findViewById(R.id.btnConfirm));
        await(pwd::isFinishing);
        JSONObject user = api("user/userInfo", "{}").getJSONObject("datas").getJSONObject("user");
        assertEquals("小六", user.getString("nickName"));
        assertEquals("赵六", user.getString("realName"));
        assertTrue(account().getBoolean("setPayPwd"));

        click(set.findViewById(R.id.feedback));
        Activity feedback = launch(awaitStarted(FeedbackActivity.class));
        setText(feedback, R.id.feed_et, "锁屏画报很好看");
        click(feedback.findViewById(R.id.submit_feebback_bt));
        await(feedback::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        click(set.findViewById(R.id.un_login));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals("", TokenData.getToken());
        assertEquals(null, UserInfoData.getUserInfo());
        assertTrue(set.isFinishing());
        main.pause().resume();                                                // back on the Me tab: nobody signed in
        await(() -> text(me, R.id.user_name).equals("未登录"));
        assertEquals("- -", text(me, R.id.user_share_code));
    }

    /** Avatar: the gallery grid lists the MediaStore images; a tapped one goes into the crop view, whose confirm saves the clipped
     *  image and returns its path; settings uploads it and saves the picture URL. */
    @Test
    public void avatarPickCropThenUpload() throws Exception {
        signIn("13512340008");
        ContentValues media = new ContentValues();
        media.put(MediaStore.Images.Media.DISPLAY_NAME, "p1.png");
        media.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri shot = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        File photo;
        try (Cursor c = app().getContentResolver().query(shot, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            photo = new File(c.getString(0));
        }
        photo.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Activity set = launch(new Intent(app(), YwSettingActivity.class));
        click(set.findViewById(R.id.user_photo_layout));
        ShadowActivity.IntentForResult ask = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(1002, ask.requestCode);
        Activity pick = launch(ask.intent);
        GridView grid = pick.findViewById(R.id.choose_pic_list);
        await(() -> grid.getChildCount() > 0);
        click(grid.getChildAt(0).findViewById(R.id.picImg));
        ImageView clip = pick.findViewById(R.id.clip_image);
        await(() -> clip.getDrawable() != null);
        click(pick.findViewById(R.id.clipConfirm));
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertTrue(new File(shadowOf(pick).getResultIntent().getStringExtra("photo")).length() > 0);

        shadowOf(set).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        await(() -> UserInfoData.getUserInfo().user.pic != null);
        assertEquals(UserInfoData.getUserInfo().user.pic, api("user/userInfo", "{}").getJSONObject("datas").getJSONObject("user").getString("pic"));
    }

    /** More info: sex, education and income from the bottom choosers are saved to the backend and the cached user. */
    @Test
    public void informationSavesChosenSexEducationIncome() throws Exception {
        signIn("13512340009");
        Activity info = launch(new Intent(app(), InformationActivity.class));
        int[] rows = {R.id.gender_layout, R.id.education_layout, R.id.income_layout};
        for (int r : rows) {
            click(info.findViewById(r));
            click(row(ShadowDialog.getLatestDialog().findViewById(R.id.chooseList), 1).findViewById(R.id.choose_item));
        }
        click(info.findViewById(R.id.title_right_txt));
        await(info::isFinishing);
        JSONObject user = api("user/userInfo", "{}").getJSONObject("datas").getJSONObject("user");
        assertEquals("女", user.getString("sex"));
        assertEquals("大专", user.getString("education"));
        assertEquals("10万以下", user.getString("amounts"));
        assertEquals("大专", UserInfoData.getUserInfo().user.education);
    }

    /** Message types with their latest message; a type opens its list (usermsg/getMsgList by type). */
    @Test
    public void messageCenterOpensTheListOfAType() throws Exception {
        signIn("13512340004");
        api("adinfo/addAds", "{\"title\":\"新品\",\"pic\":\"-\"}");              // a second unread system notice
        Activity center = launch(new Intent(app(), MessageCenterActivity.class));
        View first = row(center.findViewById(R.id.msg_listview), 0);
        assertEquals("系统通知", text(first, R.id.msg_title));
        assertEquals("广告审核结果", text(first, R.id.msg_content));
        assertEquals(View.VISIBLE, first.findViewById(R.id.msg_unread_icon).getVisibility());
        click(first);
        Intent open = awaitStarted(MessageListActivity.class);
        assertEquals("1", open.getStringExtra("type"));
        View msg = row(launch(open).findViewById(R.id.msg_listview), 0);
        assertEquals("广告审核结果", text(msg, R.id.msg_title));
        assertTrue(text(msg, R.id.msg_content).startsWith("广告「新品」"));
    }

    /** Wallet list by income type, next page on pull-up → cash-out (balance falls, success dialog) → its history; the Alipay account can be re-bound. */
    @Test
    public void walletCashOutHistoryAndAlipayRebind() throws Exception {
        signIn(DEMO);
        double before = account().getDouble("balance");
        Activity wallet = launch(new Intent(app(), MyWalletActivity.class));
        assertEquals(View.GONE, wallet.findViewById(R.id.title_right_txt).getVisibility());
        RecyclerView income = wallet.findViewById(R.id.income_listview);
        assertEquals(api("user/accountDetails", "{}").getJSONObject("datas").getJSONArray("list").getJSONObject(0)
                .getString("typeInfo"), text(row(income, 0), R.id.value1));
        click(wallet.findViewById(R.id.filter_layout));
        click(row(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.chooseList), 2).findViewById(R.id.choose_item));
        await(() -> text(row(income, 0), R.id.value1).equals("团队佣金"));
        assertEquals("团队佣金", text(wallet, R.id.filter_text));
        String newest = text(row(income, 0), R.id.value4);
        income.scrollToPosition(9);
        pullUp(wallet.findViewById(R.id.refreshLayout));
        await(() -> income.getAdapter().getItemCount() == 12);
        income.scrollToPosition(11);
        assertEquals("团队佣金", text(row(income, 11), R.id.value1));
        assertTrue(newest.compareTo(text(row(income, 11), R.id.value4)) > 0);        // newest first
        click(wallet.findViewById(R.id.tixian_btn));
        Activity cash = launch(awaitStarted(CashOutActivity.class));
        await(() -> text(cash, R.id.ktx_value).equals(CommonUtils.formatMoney2Int(before)));
        setText(cash, R.id.editCashOutValue, "10");
        click(cash.findViewById(R.id.bntCashOut));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before - 10, account().getDouble("balance"), 0.001);

        click(cash.findViewById(R.id.title_right_txt));
        View last = row(launch(awaitStarted(CashOutHistroyActivity.class)).findViewById(R.id.msg_listview), 0);
        assertEquals("审核中", text(last, R.id.value1));
        assertEquals(DEMO, text(last, R.id.value2));
        assertEquals("10.00", text(last, R.id.value3));

        click(cash.findViewById(R.id.tx_edit_zfb));
        Intent rebind = awaitStarted(ChangeAlipayBinderActivity.class);
        assertEquals(DEMO, rebind.getStringExtra("alipayNo"));
        Activity bind = launch(rebind);
        setText(bind, R.id.editIDCard, ID_CARD);
        setText(bind, R.id.editAlipayNo, "13800138001");
        click(bind.findViewById(R.id.btnConfirm));
        await(bind::isFinishing);
        assertEquals("13800138001", account().getString("alipayNo"));
    }

    /** Share page: the QR carries the user's invite code; the poster saves; without WeChat a share does nothing, with it the
     *  poster goes to WeChat's share screen and the completed share reports the task. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharePageQrPosterWechatShareAndTaskReport() throws Exception {
        JSONObject user = signIn("13512340006");
        int score = account().getInt("score");
        Activity share = launch(new Intent(app(), SharePageActivity.class).putExtra("taskId", "share_invite").putExtra("type", "2"));
        Field code = SharePageActivity.class.getDeclaredField("shareCode");
        code.setAccessible(true);
        assertEquals(user.getString("shareCode"), code.get(share));
        assertNotNull(((ImageView) share.findViewById(R.id.img_qr_code)).getDrawable());

        click(share.findViewById(R.id.lin_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Bitmap poster = BitmapFactory.decodeFile(new File(AppDirConfig.getAppSdcardDir(), "auto_share_car.jpg").getPath());
        boolean dark = false, light = false;                                   // the QR code is on it
        for (int x = 0; x < poster.getWidth(); x += 4) {
            for (int y = 0; y < poster.getHeight(); y += 4) {
                dark |= Color.red(poster.getPixel(x, y)) < 64;
                light |= Color.red(poster.getPixel(x, y)) > 192;
            }
        }
        assertTrue(dark && light);
        click(share.findViewById(R.id.lin_wechat));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(wechat);
        click(share.findViewById(R.id.lin_wechat));
        assertNotNull(awaitStarted("com.tencent.mm.ui.tools.ShareImgUI").getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        await(() -> account().optInt("score") == score + 20);
    }

    /** Fans: referrer and counts, direct and indirect lists, search; a fan's details with registration and activation times and its fans. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void fansListSearchAndFanDetails() throws Exception {
        signIn(DEMO);
        Activity fans = launch(new Intent(app(), MyFansActivity.class));
        await(() -> text(fans, R.id.my_tjr_name).equals("推荐人小王"));
        assertEquals("(12)", text(fans, R.id.tab_zsfs_value));
        View first = row(fans.findViewById(R.id.fans_listview), 0);
        assertTrue(text(first, R.id.name).startsWith("粉丝"));
        click(first.findViewById(R.id.item_layout));
        Intent details = awaitStarted(TheFansDetailsActivity.class);
        JSONObject info = api("user/fansInfo", "{\"fansId\":" + details.getStringExtra("fansId") + "}").getJSONObject("datas");
        Activity d = launch(details);
        await(() -> text(d, R.id.reg_time).equals("注册时间:" + info.optString("fansRegisteTime")));
        assertEquals("激活时间:" + info.getString("fansActiveTime"), text(d, R.id.active_time));
        assertTrue(text(row(d.findViewById(R.id.fans_listview), 0), R.id.name).startsWith(text(first, R.id.name) + "-"));

        click(fans.findViewById(R.id.tab_jtfs));
        ViewGroup pages = fans.findViewById(R.id.fans_viewpage);
        await(() -> IntStream.range(0, pages.getChildCount()).anyMatch(i -> {
            RecyclerView l = pages.getChildAt(i).findViewById(R.id.fans_listview);
            return l != null && l.getAdapter() != null && l.getAdapter().getItemCount() > 0 && l.findViewHolderForAdapterPosition(0) != null
                    && text(l.findViewHolderForAdapterPosition(0).itemView, R.id.name).matches("粉丝\\d+-\\d");
        }));

        setText(fans, R.id.edit_search, "1370000001");
        View found = row(fans.findViewById(R.id.search_fans_listview), 0);
        assertEquals(View.VISIBLE, fans.findViewById(R.id.search_Layout).getVisibility());
        assertTrue(text(found, R.id.moblie).startsWith("137"));
    }

    /** Devices: first-visit guide, my devices, my team → a member's devices, commission details. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void deviceManageDevicesTeamsMemberAndCommissions() throws Exception {
        signIn(DEMO);
        AppCompatActivity pm = (AppCompatActivity) launch(new Intent(app(), PlatformDeviceManageActivity.class));
        await(() -> pm.getWindow().getDecorView().findViewById(R.id.whole_layout) != null);
        assertTrue(text(row(fragmentView(pm, MyDeviceFragment.class).findViewById(R.id.recy), 0), R.id.tv_imei).startsWith("IMEI:8600"));
        // two searches typed quickly, the first one answered last: the list keeps the second's devices
        View devices = fragmentView(pm, MyDeviceFragment.class);
        List<Runnable> answers = new CopyOnWriteArrayList<>();
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> Schedulers.from(answers::add));
        try {
            ((EditText) devices.findViewById(R.id.et_search)).setText("2");
            await(() -> answers.size() == 1);
            ((EditText) devices.findViewById(R.id.et_search)).setText("3");
            await(() -> answers.size() == 2);
        } finally {
            RxAndroidPlugins.reset();
        }
        answers.get(1).run();
        answers.get(0).run();
        assertEquals("IMEI:86000000000003", text(row(devices.findViewById(R.id.recy), 0), R.id.tv_imei));
        ((ViewPager2) pm.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        View member = row(fragmentView(pm, MyTeamsFragment.class).findViewById(R.id.recy), 0);
        click(member);
        AppCompatActivity dm = (AppCompatActivity) launch(awaitStarted(DeviceManageActivity.class));
        assertTrue(text(row(fragmentView(dm, MyDeviceFragment.class).findViewById(R.id.recy), 0), R.id.tv_imei).startsWith("IMEI:8610"));

        click(pm.findViewById(R.id.iv_commission_detail));
        View commission = row(launch(awaitStarted(CommissionDetailActivity.class)).findViewById(R.id.recy), 0);
        assertEquals("团队佣金", text(commission, R.id.tv_payment_type));
    }

    /** The JG video test page: asking for a video before the feed is refused; the feed's first video shows, then plays;
     *  back closes it. */
    @Test
    public void jpushTestPageNeedsDataFirstAndCloses() throws Exception {
        Activity a = launch(new Intent(app(), JpushTestActivity.class));
        click(a.findViewById(R.id.tv_get_vedio));
        assertEquals("请先获取数据", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.tv_get_data));
        await(() -> text(a, R.id.tv_name).equals("极光视频 1"));
        assertEquals("短视频 1 的介绍", text(a, R.id.tv_content));
        assertEquals("jiguang", text(a, R.id.tv_resource));
        click(a.findViewById(R.id.tv_get_vedio));
        ShadowVideoView video = shadowOf((VideoView) a.findViewById(R.id.mVideoView));
        await(() -> video.getCurrentVideoState() == ShadowVideoView.START);
        assertEquals(System.getProperty("selvatro.backend") + "video/jg1.mp4", video.getVideoPath());
        click(a.findViewById(R.id.left_button));
        assertTrue(a.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Object call(String method, Object... args) {
        try {
            return TestHost.backendCall(method, args);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 8000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the next started activity of this class (skipping others) and returns its intent. */
    static Intent awaitStarted(Class<? extends Activity> cls) {
        return awaitStarted(cls.getName());
    }

    static Intent awaitStarted(String cls) {
        Intent[] got = new Intent[1];
        await(() -> {
            Intent i = shadowOf(app()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls)) got[0] = i;
            return got[0] != null;
        });
        return got[0];
    }

    /** Idles around the click: ButterKnife's static debounce lets one click through per main-looper turn and is re-armed by a
     *  posted runnable, which a test must run before it ends or every later ButterKnife click in the JVM is dropped. */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The laid-out row at pos of a RecyclerView, once its adapter holds it. */
    static View row(View list, int pos) {
        RecyclerView rv = (RecyclerView) list;
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos && rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static View fragmentView(AppCompatActivity a, Class<? extends Fragment> cls) {
        View[] v = new View[1];
        await(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f) && f.getView() != null) v[0] = f.getView();
            return v[0] != null;
        });
        return v[0];
    }

    static JSONObject account() {
        try {
            return api("user/userInfo", "{}").getJSONObject("datas").getJSONObject("account");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drags a SmartRefreshLayout up past its footer, as a finger does at the end of its list (load more). */
    static void pullUp(View refresh) {
        shadowOf(Looper.getMainLooper()).idle();
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        int[][] steps = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
        for (int[] step : steps) {
            MotionEvent e = MotionEvent.obtain(0, 0, step[0], x, y - step[1], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    static void setText(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Signs a phone in at the backend (SMS code + register) and stores the token and user as the login screen does. */
    static JSONObject signIn(String phone) throws Exception {
        api("user/smsCode", "{\"mobile\":\"" + phone + "\"}");
        JSONObject d = api("user/register", "{\"mobile\":\"" + phone + "\",\"smsCode\":\"" + call("lastSmsCode", phone) + "\"}")
                .getJSONObject("datas");
        TokenData.updateToken(d.getString("token"));
        TokenData.updateTokenExpiredTime(d.getLong("tokenExpire"));
        UserInfoData.updateUserInfo(d.toString());
        return d.getJSONObject("user");
    }

    /** Posts JSON to the backend with the stored token; returns the envelope. */
    static JSONObject api(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("selvatro.backend") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Ad-Access-Token", TokenData.getToken());
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }
}
