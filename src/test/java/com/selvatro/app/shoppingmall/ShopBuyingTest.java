package com.selvatro.app.shoppingmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selvatro.app.R;
import com.selvatro.app.TestHost;
import com.selvatro.app.adProvider.VideoAdManagerProvider;
import com.selvatro.app.bean.TheAdvertData;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.framework_util.super_viewpage.AtViewPager;
import com.selvatro.app.http.config.H5Config;
import com.selvatro.app.shoppingmall.ui.AppMainActivity;
import com.selvatro.app.shoppingmall.ui.hp_ggk.NewAdvertseActivity;
import com.selvatro.app.shoppingmall.ui.hp_ggk.NewAdvertseFragment;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.ChooseAdvertActivity;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.GgtfPageFragment;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.amap_addr.ChooseAmapAddrActivity;
import com.selvatro.app.shoppingmall.ui.hp_home.HomePageFragment;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsTeamsInfo;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity.GoodsDetailActivity;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity.HistoryPtActivity;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity.NationalTeamActivity;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity.QmptGoodsDetailActivity;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity.QmptStrategyActivity;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity.ToCreateOrderActivity;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity.ToCreatePtOrderActivity;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.fragment.QmptPageFragment;
import com.selvatro.app.shoppingmall.ui.hp_me.sub_page.PayPasswordActivity;
import com.selvatro.app.shoppingmall.ui.nav_tab.emNavTabIndex;
import com.selvatro.app.shoppingmall.ui.order.data.GoodsOrdersItem;
import com.selvatro.app.shoppingmall.ui.order.ui.activity.OrderListActivity;
import com.selvatro.app.shoppingmall.ui.pay.PayListActivity;
import com.selvatro.app.shoppingmall.ui.shop_address.EditAddressActivity;
import com.selvatro.app.shoppingmall.ui.shop_address.ShoppingAddressListActivity;
import com.selvatro.app.ui.sub_preview.AdvertHomeAdapter;
import com.selvatro.app.ui.dialog.CommonDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shop, buying side: each job through its screens against the stand-in backend, signed in as the demo user. */
@RunWith(RobolectricTestRunner.class)
public class ShopBuyingTest {
    static final String DEMO = "13800138000";
    String token;

    @BeforeClass
    public static void backend() throws Exception {
        TestHost.backend();
    }

    /** Signs in as the demo user by SMS code and stores token and user as LoginActivity does. */
    @Before
    public void signIn() throws Exception {
        signIn(DEMO);
    }

    void signIn(String mobile) throws Exception {
        api("user/smsCode", "{\"mobile\":\"" + mobile + "\"}");
        String code = (String) TestHost.backendCall("lastSmsCode", mobile);
        JsonObject d = api("user/register", "{\"mobile\":\"" + mobile + "\",\"smsCode\":\"" + code + "\"}").getAsJsonObject();
        token = d.get("token").getAsString();
        TokenData.updateToken(token);
        TokenData.updateTokenExpiredTime(d.get("tokenExpire").getAsLong());
        UserInfoData.updateUserInfo(d.toString());
    }

    /**
     * Goods: team goods (join state) → plain goods → SKU dialog: the chosen attributes pick the SKU and its price; the count.
     * A rotation closes the open dialog.
     */
    @Test
    public void goodsDetailAndSkuDialogChooseAttributesAndCount() throws Exception {
        JsonObject team = campaign("纯棉短袖T恤");
        Activity teamDetail = launch(new Intent(app(), QmptGoodsDetailActivity.class)
                .putExtra("goodTeamsId", team.get("goodsTeamId").getAsString()));
        waitFor(() -> text(teamDetail, R.id.tv_goods_title).equals(team.get("title").getAsString()));
        assertEquals("参与团拍", text(teamDetail, R.id.tv_team_buy));
        teamDetail.findViewById(R.id.tv_team_buy).performClick();
        Intent join = next();
        assertEquals(ToCreatePtOrderActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(team.get("goodsTeamId").getAsLong(), join.getLongExtra("goodTeamsId", -1));
        teamDetail.findViewById(R.id.tv_buy).performClick();

        ActivityController<?> goodsScreen = Robolectric.buildActivity(GoodsDetailActivity.class, next()).setup();
        FragmentActivity goods = (FragmentActivity) goodsScreen.get();
        waitFor(() -> text(goods, R.id.tv_goods_title).equals("纯棉短袖T恤"));
        goods.findViewById(R.id.tv_buy).performClick();
        idle();
        Dialog sku = ((DialogFragment) goods.getSupportFragmentManager().findFragmentByTag("skuDialog")).getDialog();
        assertTrue(sku.findViewById(R.id.tv_buy).isEnabled());          // first values "白色,M" match a SKU
        assertEquals("￥29.00", text(sku, R.id.tv_price));
        RecyclerView attrs = sku.findViewById(R.id.recy);
        clickItem(attrs, 2);                                           // 黑色
        clickItem(attrs, 6);                                           // XL
        assertEquals("￥54.00", text(sku, R.id.tv_price));
        clickItem(attrs, 6);                                           // XL off: no SKU matches
        assertTrue(!sku.findViewById(R.id.tv_buy).isEnabled());
        clickItem(attrs, 6);
        sku.findViewById(R.id.modified_count).findViewById(R.id.tv_add).performClick();
        sku.findViewById(R.id.tv_buy).performClick();
        Intent order = next();
        assertEquals(ToCreateOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(skuId(team.get("goodsId").getAsLong(), "黑色,XL"), order.getLongExtra("goodsAttrId", -1));
        assertEquals(2, order.getIntExtra("count", -1));

        goodsScreen.recreate();                                        // a rotation with the dialog open: it closes
        idle();
        assertNull(((FragmentActivity) goodsScreen.get()).getSupportFragmentManager().findFragmentByTag("skuDialog"));
    }

    /**
     * Orders: confirm page (address, count, totals) creates the order → pay page; list tabs (also after a rotation), detail
     * and logistics, receipt.
     */
    @Test
    public void orderCreateListReceiveAndDetail() throws Exception {
        long goodsId = campaign("每日坚果礼盒").get("goodsId").getAsLong(), attrId = skuId(goodsId, "标准装");
        Activity confirm = launch(new Intent(app(), ToCreateOrderActivity.class)
                .putExtra("goodsId", goodsId).putExtra("goodsAttrId", attrId).putExtra("count", 1));
        waitFor(() -> text(confirm, R.id.tv_total_price).equals("68.00"));
        assertEquals("王体验", text(confirm, R.id.tv_person_name));
        confirm.findViewById(R.id.modified_count).findViewById(R.id.tv_add).performClick();
        waitFor(() -> text(confirm, R.id.tv_total_price).equals("136.00"));
        confirm.findViewById(R.id.tv_sure_order).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent pay = next();
        assertEquals(PayListActivity.class.getName(), pay.getComponent().getClassName());
        long orderId = pay.getLongExtra("orderId", -1);
        assertEquals(10, order(orderId).get("status").getAsInt());
        api("pay/payOk", "{\"orderId\":" + orderId + ",\"payType\":3,\"payPwd\":\"123456\"}");
        TestHost.backendCall("shipOrder", orderId);

        ActivityController<OrderListActivity> orders = Robolectric.buildActivity(OrderListActivity.class).setup();
        waitFor(() -> ((TabLayout) orders.get().findViewById(R.id.tab_layout)).getTabCount() == 5);
        orders.recreate();                                                          // a rotation restores the list's pages
        FragmentActivity list = orders.get();
        waitFor(() -> ((TabLayout) list.findViewById(R.id.tab_layout)).getTabCount() == 5);
        ((ViewPager2) list.findViewById(R.id.view_pager)).setCurrentItem(3, false);   // 待收货
        RecyclerView shipped = page(list.getSupportFragmentManager(), 3);
        waitFor(() -> row(shipped, orderId) != null);
        row(shipped, orderId).performClick();
        Activity detail = launch(next());
        waitFor(() -> text(detail, R.id.tv_order_num).equals(order(orderId).get("orderNo").getAsString()));
        assertEquals("136.00", text(detail, R.id.tv_payPrice));
        assertTrue(((RecyclerView) detail.findViewById(R.id.recy_order_info)).getAdapter().getItemCount() >= 3);  // order logs
        detail.findViewById(R.id.tv_logistics).performClick();
        Activity logistics = launch(next());
        assertEquals(H5Config.logistics(orderId), shadowOf((WebView) logistics.findViewById(R.id.webview)).getLastLoadedUrl());

        row(shipped, orderId).findViewById(R.id.tv_sure_receiving).performClick();
        waitFor(() -> order(orderId).get("status").getAsInt() == 70 && row(shipped, orderId) == null);
    }

    /**
     * Pay from the order list's unpaid tab: Alipay and WeChat leave the order unpaid; balance with a wrong pay password
     * is refused by the backend (retry dialog), the right one pays it and the list's shown tab refreshes.
     */
    @Test
    public void payByBalanceWithPayPasswordFromOrderList() throws Exception {
        long goodsId = campaign("不锈钢保温杯").get("goodsId").getAsLong(), attrId = skuId(goodsId, "红色,350ml");
        long orderId = api("goodsorder/createOrder", "{\"goodsId\":" + goodsId + ",\"goodsAttrId\":" + attrId + ",\"goodsNum\":1}")
                .getAsJsonObject().get("orderId").getAsLong();
        double balance = balance();
        FragmentActivity list = (FragmentActivity) launch(new Intent(app(), OrderListActivity.class));
        waitFor(() -> ((TabLayout) list.findViewById(R.id.tab_layout)).getTabCount() == 5);
        ViewPager2 pager = list.findViewById(R.id.view_pager);
        pager.setCurrentItem(4, false);
        page(list.getSupportFragmentManager(), 4);
        pager.setCurrentItem(1, false);                                              // 待支付
        RecyclerView unpaid = page(list.getSupportFragmentManager(), 1);
        waitFor(() -> row(unpaid, orderId) != null);
        row(unpaid, orderId).findViewById(R.id.tv_pay).performClick();
        FragmentActivity pay = (FragmentActivity) launch(next());
        assertEquals("39.00", text(pay, R.id.tv_order_price));

        for (int method : new int[]{R.id.ali_pay, R.id.wechat_pay}) {                  // their stand-ins answer unpaid
            pay.findViewById(method).performClick();
            pay.findViewById(R.id.tv_pay).performClick();
            Thread.sleep(600);                                                       // the pay button takes one tap in 500 ms
            idle();
            assertEquals(10, order(orderId).get("status").getAsInt());
        }

        pay.findViewById(R.id.balance_pay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        idle();
        Dialog pwd = ((DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("payPwdDialogFragment")).getDialog();
        RecyclerView keys = pwd.findViewById(R.id.key_board).findViewById(R.id.recy);
        for (int i = 0; i < 6; i++) clickItem(keys, 0);                             // 111111
        assertTrue(pwd.findViewById(R.id.tv_sure).isEnabled());
        pwd.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("支付密码错误，请重试", text(ShadowDialog.getLatestDialog(), R.id.tv_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();  // 重试
        idle();
        pwd = ((DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("payPwdDialogFragment")).getDialog();
        keys = pwd.findViewById(R.id.key_board).findViewById(R.id.recy);
        for (int i = 0; i < 6; i++) clickItem(keys, 11);                            // clear
        for (int i = 0; i < 6; i++) clickItem(keys, i);                             // 123456
        pwd.findViewById(R.id.tv_sure).performClick();
        waitFor(pay::isFinishing);
        assertEquals(30, order(orderId).get("status").getAsInt());
        assertEquals(balance - 39, balance(), 0.001);
        waitFor(() -> row(unpaid, orderId) == null);
    }

    /** Addresses: from the order confirm page: list → create (city picker, default) → edit → choose it for the order → delete. */
    @Test
    public void addressCreateEditChooseAndDelete() throws Exception {
        long goodsId = campaign("无线蓝牙耳机").get("goodsId").getAsLong(), attrId = skuId(goodsId, "白色");
        Activity confirm = launch(new Intent(app(), ToCreateOrderActivity.class)
                .putExtra("goodsId", goodsId).putExtra("goodsAttrId", attrId).putExtra("count", 1));
        waitFor(() -> text(confirm, R.id.tv_total_price).equals("99.00"));
        confirm.findViewById(R.id.default_shopping_address).performClick();
        ActivityController<?> listCtl = Robolectric.buildActivity(ShoppingAddressListActivity.class, next()).setup();
        RecyclerView rows = listCtl.get().findViewById(R.id.recy);
        int before = addresses().size();
        waitFor(() -> rows.getAdapter().getItemCount() == before);

        listCtl.get().findViewById(R.id.layout_add_address).performClick();
        Activity create = launch(next());
        type(create, R.id.het_name, "李新");
        type(create, R.id.het_phone, "13912345678");
        type(create, R.id.het_detail_address, "人民路 8 号");
        create.findViewById(R.id.htv_address).performClick();
        idle();
        ListView regions = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int level = 0; level < 3; level++) regions.performItemClick(null, 0, 0);  // province, city, district
        assertEquals(View.GONE, create.findViewById(R.id.tv_delete).getVisibility());   // nothing to delete yet
        create.findViewById(R.id.layout_default).performClick();
        create.findViewById(R.id.tv_save).performClick();
        waitFor(create::isFinishing);
        JsonObject added = addresses().get(0).getAsJsonObject();                     // the default comes first
        assertEquals("李新", added.get("name").getAsString());
        assertEquals(1, added.get("isDefault").getAsInt());
        assertTrue(added.get("province").getAsString().length() > 0 && added.get("district").getAsString().length() > 0);

        listCtl.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == before + 1);
        layout(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_edit).performClick();
        Activity edit = launch(next());
        assertEquals("李新", ((TextView) edit.findViewById(R.id.het_name).findViewById(R.id.input_content)).getText().toString());
        type(edit, R.id.het_detail_address, "人民路 9 号");
        edit.findViewById(R.id.layout_default).performClick();                       // no longer the default
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
        JsonObject edited = null;
        for (JsonElement a : addresses()) if (a.getAsJsonObject().get("name").getAsString().equals("李新")) edited = a.getAsJsonObject();
        assertEquals("人民路 9 号", edited.get("address").getAsString());
        assertEquals(0, edited.get("isDefault").getAsInt());

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();              // choose it for the order
        idle();
        assertTrue(listCtl.get().isFinishing());
        assertEquals("李新", text(confirm, R.id.tv_person_name));

        edit = launch(new Intent(app(), EditAddressActivity.class).putExtra("operationType", EditAddressActivity.EDIT)
                .putExtra("address", (java.io.Serializable) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(0)));
        edit.findViewById(R.id.tv_delete).performClick();
        waitFor(edit::isFinishing);
        assertEquals(before, addresses().size());
    }

    /** Team order: confirm page (hint dialog) → pay by balance → success page with more teams; the goods shows the team detail. */
    @Test
    public void teamOrderJoinPayAndSuccess() throws Exception {
        JsonObject team = campaign("不锈钢保温杯");
        long teamId = team.get("goodsTeamId").getAsLong();
        Activity confirm = launch(new Intent(app(), ToCreatePtOrderActivity.class).putExtra("goodTeamsId", teamId));
        waitFor(() -> text(confirm, R.id.tv_person).equals("1/5"));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.default_shopping_address).getVisibility());
        confirm.findViewById(R.id.tv_sure_pt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();  // 我知道了
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent pay = next();
        assertEquals(team.get("price").getAsString(), String.valueOf(pay.getSerializableExtra("payPrice")));
        payByBalance(pay);
        Activity success = launch(next());
        assertEquals(teamId + "", success.getIntent().getStringExtra("goodTeamsId"));
        waitFor(() -> ((RecyclerView) success.findViewById(R.id.recy)).getAdapter().getItemCount() > 0);

        Activity detail = launch(new Intent(app(), QmptGoodsDetailActivity.class).putExtra("goodTeamsId", teamId + ""));
        waitFor(() -> text(detail, R.id.tv_team_buy).equals("拼团详情"));
        detail.findViewById(R.id.tv_team_buy).performClick();
        Activity teamOrder = launch(next());
        assertEquals(team.get("goodsTeamId").getAsLong(), teamOrder.getIntent().getLongExtra("goodTeamsId", -1));
        waitFor(() -> text(teamOrder, R.id.tv_person).equals("1/5"));                // hits / persons of the team joined
    }

    /**
     * Group buying: the tab's categories list the teams, an item opens the team goods, the strategy page; my teams,
     * history (also after a rotation) and the national page list theirs.
     */
    @Test
    public void groupBuyingTabCategoriesMyTeamsAndHistory() throws Exception {
        JsonObject nuts = campaign("每日坚果礼盒");
        long orderId = api("goodsorder/createTeamOrder", "{\"goodsTeamId\":" + nuts.get("goodsTeamId").getAsLong() + "}")
                .getAsJsonObject().get("orderId").getAsLong();
        api("pay/payOk", "{\"orderId\":" + orderId + ",\"payType\":3,\"payPwd\":\"123456\"}");
        AppMainActivity.startThisAct(app(), emNavTabIndex.PAGE_TAB_QMPT, false);
        FragmentActivity main = (FragmentActivity) launch(next());
        Fragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof QmptPageFragment) tab = f;
        assertTrue(tab.isVisible());
        View page = tab.getView();
        waitFor(() -> ((TabLayout) page.findViewById(R.id.tab_layout)).getTabCount() == 3);
        RecyclerView hot = page(tab.getChildFragmentManager(), 0);
        waitFor(() -> hot.getAdapter().getItemCount() == 4);                         // every open team
        ((ViewPager2) page.findViewById(R.id.view_pager)).setCurrentItem(1, false);   // 数码
        RecyclerView digital = page(tab.getChildFragmentManager(), 1);
        waitFor(() -> digital.getAdapter().getItemCount() == 1);
        layout(digital);
        assertEquals(campaign("无线蓝牙耳机").get("title").getAsString(), text(digital.findViewHolderForAdapterPosition(0).itemView, R.id.tv_goods_title));
        digital.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent goods = next();
        assertEquals(QmptGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(campaign("无线蓝牙耳机").get("goodsTeamId").getAsString(), goods.getStringExtra("goodTeamsId"));
        page.findViewById(R.id.page_right_btn).performClick();
        assertEquals(QmptStrategyActivity.class.getName(), launch(next()).getClass().getName());

        page.findViewById(R.id.layout_my_goods_teams).performClick();
        FragmentActivity mine = (FragmentActivity) launch(next());
        RecyclerView joined = page(mine.getSupportFragmentManager(), 0);
        waitFor(() -> {
            for (Object team : ((BaseQuickAdapter<?, ?>) joined.getAdapter()).getData()) {
                if (((GoodsTeamsInfo) team).getTitle().equals(nuts.get("title").getAsString())) return true;
            }
            return false;
        });

        ActivityController<HistoryPtActivity> pt = Robolectric.buildActivity(HistoryPtActivity.class,
                new Intent(app(), HistoryPtActivity.class).putExtra("index", 1)).setup();
        page(pt.get().getSupportFragmentManager(), 1);
        pt.recreate();                                                    // a rotation restores the pages with their list type
        RecyclerView ended = page(pt.get().getSupportFragmentManager(), 1);
        waitFor(() -> data(ended) == 1);                                  // the seeded team that has ended
        FragmentActivity national = (FragmentActivity) launch(new Intent(app(), NationalTeamActivity.class));
        waitFor(() -> ((TabLayout) national.findViewById(R.id.tab_layout)).getTabCount() == 3);
        RecyclerView all = page(national.getSupportFragmentManager(), 0);
        waitFor(() -> all.getAdapter().getItemCount() == 4);
    }

    /** Home tab (the whole start): notice popup, reminder bar, the advert pager filled from the backend, the first-run guide once. */
    @Test
    public void homeTabNoticeAdvertPagerAndGuide() throws Exception {
        signIn("13512340110");                                                        // a new user: profile not filled in
        List<Activity> reached = TestHost.start(AppMainActivity.class, 30_000);    // the whole start: launcher, service, splash
        FragmentActivity main = (FragmentActivity) reached.get(reached.size() - 1);
        Fragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomePageFragment) home = f;
        View page = home.getView();
        waitFor(() -> page.findViewById(R.id.yw_hp_main_notice).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.notice_close_btn).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.yw_hp_main_notice).getVisibility());
        waitFor(() -> page.findViewById(R.id.hpm_remind_layout).getVisibility() == View.VISIBLE);   // profile first
        assertTrue(text(page, R.id.hpm_remind_text).contains("完善信息"));

        AtViewPager pager = page.findViewById(R.id.advShowVp);
        waitFor(() -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        layout(pager);
        boolean backendAdvert = false;
        for (int i = 0; i < pager.getChildCount(); i++) backendAdvert |= text(pager.getChildAt(i), R.id.advTitle).startsWith("精选推荐");
        assertTrue(backendAdvert);
        View decor = main.getWindow().getDecorView();
        waitFor(() -> decor.findViewById(R.id.hp_guide_img) != null);                // the guide over the first advert
        View guide = decor.findViewById(R.id.hp_guide_img);
        while (guide.getParent() != decor) guide = (View) guide.getParent();
        guide.performClick();                                                        // a tap dismisses it
        waitFor(() -> decor.findViewById(R.id.hp_guide_img) == null);
        assertEquals(1, main.getSharedPreferences("NewbieGuide", 0).getInt("MePageFragmentGuide", 0));

        VideoAdManagerProvider.cleanDatas();     // no video ready: a video advert's page shows the next advert, the count stays
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            pager.setCurrentItem(i, false);
            idle();
        }
        assertEquals(count, pager.getAdapter().getCount());
    }

    /** Home tab, a video advert: the red packet counts down 15 s, then opens the reward card, whose 好的 adds the 乐豆. */
    @Test
    public void homeTabVideoAdvertRedPacketReward() throws Exception {
        signIn("13512340111");
        int score = account().get("score").getAsInt();
        List<Activity> reached = TestHost.start(AppMainActivity.class, 30_000);
        FragmentActivity main = (FragmentActivity) reached.get(reached.size() - 1);
        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomePageFragment) page = f.getView();
        AtViewPager pager = page.findViewById(R.id.advShowVp);
        waitFor(() -> pager.getVisibility() == View.VISIBLE && pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        List<TheAdvertData> adverts = ((AdvertHomeAdapter) pager.getAdapter()).mAllAdvertData;
        waitFor(() -> {                       // more adverts come when the last one shows (delivered ones come first)
            if (adverts.stream().anyMatch(TheAdvertData::isAdVideo)) return true;
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            return false;
        });
        int video = 0;
        while (!adverts.get(video).isAdVideo()) video++;
        pager.setCurrentItem(video);
        View red = page.findViewById(R.id.yw_hp_main_redpkg);
        waitFor(() -> red.getVisibility() == View.VISIBLE && text(red, R.id.redpkg_text).endsWith("s后\n领取"));
        for (int most : new int[]{10, 5, 0}) {          // the seconds left, then 点击 领取
            waitFor(() -> Integer.parseInt(("0" + text(red, R.id.redpkg_text)).replaceAll("(?s)\\D.*", "")) <= most);
        }
        assertEquals("点击\n领取", text(red, R.id.redpkg_text));
        red.performClick();
        View reward = page.findViewById(R.id.yw_hp_reward_view);
        waitFor(() -> reward.getVisibility() == View.VISIBLE);
        reward.findViewById(R.id.justOk).performClick();
        waitFor(() -> {
            try {
                return account().get("score").getAsInt() == score + 10;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Adverts: the advert tab (marketing H5) → library → new shopping advert (kept through a rotation; goods search, title,
     * description, picked image) → preview → submit (upload + add) → listed as passed.
     */
    @Test
    public void advertCreatePreviewSubmitAndListed() throws Exception {
        JsonObject goods = campaign("每日坚果礼盒");
        View tab = advertTab();
        tab.findViewById(R.id.advert_house).performClick();
        Activity library = launch(next());
        library.findViewById(R.id.create_advertse).performClick();
        ActivityController<?> createScreen = Robolectric.buildActivity(NewAdvertseActivity.class, next()).setup();
        createScreen.recreate();                                         // a rotation restores the three forms with their kinds
        FragmentActivity create = (FragmentActivity) createScreen.get();
        Fragment shopping = null;
        for (Fragment f : create.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewAdvertseFragment && f.getView().findViewById(R.id.search_layout).getVisibility() == View.VISIBLE) shopping = f;
        }
        View form = shopping.getView();
        ((TextView) form.findViewById(R.id.goods_id_et)).setText(goods.get("goodsId").getAsString());
        form.findViewById(R.id.search_bt).performClick();
        waitFor(() -> text(form, R.id.goods_title).equals("每日坚果礼盒"));
        String title = "坚果广告" + System.nanoTime() % 1000;
        ((TextView) form.findViewById(R.id.title_view).findViewById(R.id.info_et)).setText(title);
        ((TextView) form.findViewById(R.id.describe_view).findViewById(R.id.info_et)).setText("每日一包，健康美味");
        form.findViewById(R.id.upload_img).performClick();                         // the picture selector answers with one image
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        File png = new File(app().getCacheDir(), "advert.png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        media.setRealPath(png.getPath());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(List.of(media))));
        idle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.real_img).getVisibility());

        form.findViewById(R.id.preview_bt).performClick();
        Activity preview = launch(next());
        assertEquals(title, text(preview, R.id.preview_title));
        assertEquals("立即购买", text(preview, R.id.preview_sub_bt));
        form.findViewById(R.id.sumbit_bt).performClick();
        waitFor(create::isFinishing);

        tab.findViewById(R.id.advert_house).performClick();
        FragmentActivity again = (FragmentActivity) launch(next());
        RecyclerView passed = advertList(again, 0);
        waitFor(() -> data(passed) > 0);
        layout(passed);
        assertEquals(title, text(passed.findViewHolderForAdapterPosition(0).itemView, R.id.title_tv));
    }

    /**
     * Adverts: precise delivery → choose an approved advert, dates and hours, radius, sex and ages (both age rows kept),
     * budget → delivered with those tags; the map picker shows the code's own path when AMap's servers can't be reached.
     */
    @Test
    public void advertDeliveryWithTimesRadiusAndTags() throws Exception {
        String pic = api("upload/uploadFiles", "--b\r\nContent-Disposition: form-data; name=\"files\"; filename=\"a.png\"\r\n\r\npng\r\n--b--\r\n",
                "multipart/form-data; boundary=b").getAsJsonObject().getAsJsonArray("files").get(0).getAsJsonObject().get("showUrl").getAsString();
        String title = "投放广告" + System.nanoTime() % 1000;
        api("adinfo/addAds", "{\"adInfoType\":1,\"title\":\"" + title + "\",\"content\":\"c\",\"pic\":\"" + pic + "\",\"url\":\"http://example.com\"}");
        View tab = advertTab();
        tab.findViewById(R.id.exact_advert).performClick();
        launch(next()).findViewById(R.id.create_advertse).performClick();
        Activity put = launch(next());

        put.findViewById(R.id.advert_select_img).performClick();
        ShadowActivity.IntentForResult forChoice = shadowOf(put).getNextStartedActivityForResult();
        FragmentActivity choose = (FragmentActivity) Robolectric.buildActivity(ChooseAdvertActivity.class, forChoice.intent).setup().get();
        RecyclerView ads = choose.findViewById(R.id.rv_advert);
        waitFor(() -> data(ads) > 0);
        layout(ads);
        ads.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.choose_bt).performClick();
        assertTrue(choose.isFinishing());
        shadowOf(put).receiveResult(forChoice.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals(title, text(put, R.id.title_tv));

        for (int row : new int[]{R.id.date_layout, R.id.hour_min_layout}) {
            for (int end : new int[]{R.id.start_time, R.id.end_time}) {
                put.findViewById(row).findViewById(end).performClick();
                clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");   // the picker's first allowed time
                idle();                                                                // ButterKnife takes one click per frame
            }
        }
        put.findViewById(R.id.location_distance_tv).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.limit_10).performClick();
        assertEquals("0 ~ 10", text(put, R.id.location_distance_tv));
        put.findViewById(R.id.sex_view).findViewById(R.id.bt_3).performClick();                    // 女
        put.findViewById(R.id.age2_view).findViewById(R.id.bt_1).performClick();                   // 31~40岁
        put.findViewById(R.id.age2_view).findViewById(R.id.bt_2).performClick();                   // 41~50岁
        put.findViewById(R.id.location_layout).performClick();                     // AMap: its servers can't be reached here
        ShadowActivity.IntentForResult forPlace = shadowOf(put).getNextStartedActivityForResult();
        Activity map = Robolectric.buildActivity(ChooseAmapAddrActivity.class, forPlace.intent).setup().get();
        ((TextView) map.findViewById(R.id.editAddrSearch)).setText("西湖");
        idle();
        map.findViewById(R.id.title_right_txt).performClick();
        assertEquals("请先选择地址哦~", ShadowToast.getTextOfLatestToast());             // no place found, none chosen
        assertTrue(!map.isFinishing() && data(map.findViewById(R.id.addrRecyclerView)) == 0);
        ((TextView) put.findViewById(R.id.total_price_et)).setText("20");
        assertEquals("预计展示次数： 1000次", text(put, R.id.advert_show_total_count));
        idle();
        put.findViewById(R.id.import_bt).performClick();
        waitFor(put::isFinishing);
        JsonObject delivered = api("advertisingInfo/getMyAdvertising", "{\"advertisingType\":2,\"status\":1,\"size\":10}")
                .getAsJsonObject().getAsJsonArray("advertisingInfos").get(0).getAsJsonObject();
        assertEquals(title, delivered.get("title").getAsString());
        assertEquals("[\"31~40岁\",\"41~50岁\"]", delivered.getAsJsonObject("userTags").get("age").toString());
        assertEquals("女", delivered.getAsJsonObject("userTags").get("sex").getAsString());
        tab.findViewById(R.id.exact_advert).performClick();
        RecyclerView delivering = advertList((FragmentActivity) launch(next()), 0);
        waitFor(() -> data(delivering) > 0);
        layout(delivering);
        assertEquals(title, text(delivering.findViewHolderForAdapterPosition(0).itemView, R.id.title_tv));
    }

    /** Refusals for a new user: no address, so the confirm page won't order; no pay password, so balance pay asks to set one. */
    @Test
    public void newUserHasNoAddressNorPayPassword() throws Exception {
        signIn("1350000" + (1000 + System.nanoTime() % 9000));
        long goodsId = campaign("每日坚果礼盒").get("goodsId").getAsLong(), attrId = skuId(goodsId, "标准装");
        Activity confirm = launch(new Intent(app(), ToCreateOrderActivity.class)
                .putExtra("goodsId", goodsId).putExtra("goodsAttrId", attrId).putExtra("count", 1));
        waitFor(() -> text(confirm, R.id.tv_total_price).equals("68.00"));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.add_shopping_address).getVisibility());
        confirm.findViewById(R.id.tv_sure_order).performClick();
        assertEquals("请选择收获地址", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app()).peekNextStartedActivity() == null);

        api("goodsAddress/addAddress", "{\"name\":\"新用户\",\"phone\":\"13500000000\",\"province\":\"北京市\",\"city\":\"北京市\","
                + "\"district\":\"东城区\",\"address\":\"1 号\"}");
        JsonObject created = api("goodsorder/createOrder", "{\"goodsId\":" + goodsId + ",\"goodsAttrId\":" + attrId + ",\"goodsNum\":1}").getAsJsonObject();
        Activity pay = launch(new Intent(app(), PayListActivity.class).putExtra("orderId", created.get("orderId").getAsLong())
                .putExtra("orderNo", created.get("orderNo").getAsString()).putExtra("payPrice", created.get("payPrice").getAsBigDecimal()));
        waitFor(() -> text(pay.findViewById(R.id.balance_pay), R.id.tv_balance).equals("当前：0.00"));   // the account has loaded
        pay.findViewById(R.id.balance_pay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您暂未设置支付密码！", text(ask, R.id.tv_message));
        ask.findViewById(R.id.btn_confirm).performClick();
        assertEquals(PayPasswordActivity.class.getName(), next().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Posts JSON to the stand-in backend with the signed-in token and returns its datas. */
    JsonElement api(String path, String json) throws Exception {
        return api(path, json, "application/json");
    }

    JsonElement api(String path, String json, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("selvatro.backend") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        if (token != null) c.setRequestProperty("Ad-Access-Token", token);
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        JsonObject env = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(path + ": " + env, "200", env.get("code").getAsString());
        return env.get("datas");
    }

    JsonObject campaign(String goodsName) throws Exception {
        for (JsonElement e : api("index/homeGoods", "{\"teamCategoryId\":1,\"pageNo\":1,\"size\":20}").getAsJsonObject().getAsJsonArray("goodsTeams")) {
            if (e.getAsJsonObject().get("title").getAsString().startsWith(goodsName)) return e.getAsJsonObject();
        }
        throw new AssertionError(goodsName);
    }

    long skuId(long goodsId, String attrValues) throws Exception {
        JsonArray values = api("goodsinfo/detail", "{\"goodsId\":" + goodsId + "}").getAsJsonObject()
                .getAsJsonObject("goodsinfo").getAsJsonArray("goodsAttrValues");
        for (JsonElement e : values) {
            if (e.getAsJsonObject().get("attrValues").getAsString().equals(attrValues)) return e.getAsJsonObject().get("goodsAttrId").getAsLong();
        }
        throw new AssertionError(attrValues);
    }

    JsonObject order(long orderId) {
        try {
            return api("goodsorder/orderDetail", "{\"orderId\":" + orderId + "}").getAsJsonObject().getAsJsonObject("order");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    JsonObject account() throws Exception {
        return api("user/userInfo", "{}").getAsJsonObject().getAsJsonObject("account");
    }

    double balance() throws Exception {
        return account().get("balance").getAsDouble();
    }

    /** The list of a ViewPager2 page (FragmentStateAdapter tags its pages "f" + position). */
    static RecyclerView page(FragmentManager fm, int position) throws InterruptedException {
        waitFor(() -> fm.findFragmentByTag("f" + position) != null && fm.findFragmentByTag("f" + position).getView() != null);
        return fm.findFragmentByTag("f" + position).getView().findViewById(R.id.recy);
    }

    /** The laid-out row of this order, or null. */
    static View row(RecyclerView list, long orderId) {
        layout(list);
        List<?> orders = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < orders.size(); i++) {
            if (((GoodsOrdersItem) orders.get(i)).getOrderId() == orderId) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        return null;
    }

    /** The rows of a list's data (BRVAH adds a load-more row to its item count). */
    static int data(RecyclerView list) {
        return list.getAdapter() instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() : list.getAdapter().getItemCount();
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** Pays on the pay page with the balance and the demo pay password; the page then finishes. */
    void payByBalance(Intent payIntent) throws Exception {
        FragmentActivity pay = (FragmentActivity) launch(payIntent);
        pay.findViewById(R.id.balance_pay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        idle();
        RecyclerView keys = ((DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("payPwdDialogFragment")).getDialog()
                .findViewById(R.id.key_board).findViewById(R.id.recy);
        for (int i = 0; i < 6; i++) clickItem(keys, i);                             // 123456
        keys.getRootView().findViewById(R.id.tv_sure).performClick();
        waitFor(pay::isFinishing);
    }

    /** The advert tab of the main screen, its marketing H5 loaded. */
    static View advertTab() throws Exception {
        AppMainActivity.startThisAct(app(), emNavTabIndex.PAGE_TAB_GGTF, false);
        FragmentActivity main = (FragmentActivity) launch(next());
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof GgtfPageFragment) tab = f.getView();
        assertEquals(H5Config.marketing(), shadowOf((WebView) tab.findViewById(R.id.webview)).getLastLoadedUrl());
        return tab;
    }

    /** The advert list of the tab at this position (FragmentPagerAdapter pages). */
    static RecyclerView advertList(FragmentActivity a, int position) throws InterruptedException {
        ViewPager pager = a.findViewById(R.id.view_pager);
        pager.setCurrentItem(position, false);
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position) != null);
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView().findViewById(R.id.rv_advert);
    }

    JsonArray addresses() throws Exception {
        return api("goodsAddress/list", "{}").getAsJsonObject().getAsJsonArray("list");
    }

    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
    }

    static void type(Activity a, int field, String value) {
        ((TextView) a.findViewById(field).findViewById(R.id.input_content)).setText(value);
    }

    static Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent next() {
        idle();
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertNotNull("an activity was started", i);
        return i;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    static String text(View v, int id) {
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    static String text(Dialog d, int id) {
        return String.valueOf(((TextView) d.findViewById(id)).getText());
    }

    static void clickItem(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
