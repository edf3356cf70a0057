/*
 * Shows one team-buy product: an image banner with a page counter, the title, team and original
 * prices, rating text and an HTML description, all fetched by the team id from the starting
 * intent. onCreate parses that id, wires the buttons in initWidget and then requests the details
 * in initData. The success callback stores the team info in goodsTeam before calling showData,
 * which reads it. Until that response arrives goodsTeam is null, and the share, single-buy and
 * team-buy handlers check for this and stop early. The team-buy button opens the existing team
 * order when the user has already joined, and the order-creation screen otherwise.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter.GoodsBannerAdapter;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsTeamsDetail;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsTeamsInfo;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.QmptGoodsTeamDetailsReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.service.QmptService;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.view.QmptView;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.GoodsHeaderBottomInfo;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.goods_share.GoodsShareGoodsInfoView;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.widget.mob_share.MobShareBean;
import com.selvatro.app.shoppingmall.widget.mob_share.MobShareDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import io.reactivex.rxjava3.core.Single;

/**
 * The type Qmpt goods detail activity.
 */
public class QmptGoodsDetailActivity extends BaseSupportActivity implements QmptView {


    @BindView(R.id.tv_goods_title)
    AppCompatTextView tvGoodsTitle;
    @BindView(R.id.tv_teams_price)
    AppCompatTextView tvTeamsPrice;
    @BindView(R.id.tv_originPrice)
    AppCompatTextView tvOriginPrice;
    @BindView(R.id.layout_share)
    LinearLayoutCompat layoutShare;
    @BindView(R.id.tv_buy)
    AppCompatTextView tvBuy;
    @BindView(R.id.tv_team_buy)
    AppCompatTextView tvTeamBuy;
    @BindView(R.id.tv_user_rate)
    AppCompatTextView tvUserRate;
    @BindView(R.id.tv_goods_detail)
    HtmlTextView tvGoodsDetail;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;

    /**
     * The default of -1 is replaced in onCreate before initData uses the id in the request.
     */
    private long goodTeamsId = -1;
    @BindView(R.id.goods_pic_count)
    TextView goods_pic_count;

    public static void startThisAct(Context context, long goodTeamsId) {
        Intent intent = new Intent();
        intent.setClass(context, QmptGoodsDetailActivity.class);
        // Uses the same string-form extra as PtSuccessActivity; onCreate parses it back with
        // StringUtil.parseToLong.
        intent.putExtra("goodTeamsId", "" + goodTeamsId);
        context.startActivity(intent);
    }

    @BindView(R.id.bottom_goods_info)
    GoodsHeaderBottomInfo bottomGoodsInfo;
    @BindView(R.id.goods_pic_banner)
    Banner goodsPicBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.e(TAG, TAG + ",  QmptGoodsDetailActivity  -b   ");
        setContentView(R.layout.activity_qmpt_details);

        ButterKnife.bind(this);

        transStatusBar(toolbar, true);

        // Read before initWidget and initData, because the request and the team-buy click both use
        // goodTeamsId.
        goodTeamsId = StringUtil.parseToLong(getIntent().getStringExtra("goodTeamsId"));

        MyLog.e(TAG, TAG + ",  QmptGoodsDetailActivity  goodTeamsId = " + goodTeamsId);

        initWidget();
        initData();
    }

    private void initWidget() {

        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        layoutShare.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // goodsTeam stays null until the detail request succeeds, so an early tap only
                // shows a toast and opens no dialog.
                if (goodsTeam == null) {
                    ToastUtil.show("请等待数据加载完毕");
                    return;
                }
                MobShareBean.Builder builder = new MobShareBean.Builder();
                // A fresh content view is built for each tap and filled from goodsTeam, while the
                // single shareDialog field is reused and its dialog re-created for each share.
                GoodsShareGoodsInfoView mobShareContentView = new GoodsShareGoodsInfoView(QmptGoodsDetailActivity.this);
                mobShareContentView.showData(goodsTeam);
                shareDialog.createCenterDialog(QmptGoodsDetailActivity.this, MobShareDialog.emShareMode.LAYOUT_VIEW, mobShareContentView,
                        builder.build(), null);
                shareDialog.show();
            }
        });

        tvBuy.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //单独购买
                if (LoginChecker.isNeedShowLoginAlter(QmptGoodsDetailActivity.this))
                    return;
                if (goodsTeam == null)
                    return;
                GoodsDetailActivity.startThisAct(QmptGoodsDetailActivity.this, goodsTeam.getGoodsId());
            }
        });

        tvTeamBuy.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (LoginChecker.isNeedShowLoginAlter(QmptGoodsDetailActivity.this))
                    return;
                if (goodsTeam == null)
                    return;
                //创建拼团订单页
                Intent intent = new Intent();

                // Put here as a long, unlike the string extra that startThisAct uses, so the
                // receiving screens must read it with the long accessor.
                intent.putExtra("goodTeamsId", goodTeamsId);

                // A user who has already joined is sent to the existing order detail with its
                // order id; everyone else goes on to create a new team order.
                if (goodsTeam.getHasJoin()) {
                    intent.putExtra("goodsTeamOrderId", goodsTeam.getGoodsTeamOrderId());
                    intent.setClass(QmptGoodsDetailActivity.this, QmptOrderDetailActivity.class);
                } else {
                    intent.setClass(QmptGoodsDetailActivity.this, ToCreatePtOrderActivity.class);
                }

                startActivity(intent);
            }
        });
    }


    /**
     * Required by QmptView, but both callbacks do nothing here.
     */
    @Override

    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    /**
     * Instance field initializers run before onCreate, so shareDialog already exists when any
     * click handler uses it.
     */
    MobShareDialog shareDialog = new MobShareDialog();
    /**
     * Set only in the detail success callback. The click handlers check it for null, while
     * showData runs right after it is set.
     */
    private GoodsTeamsInfo goodsTeam = null;

    private void initData() {

        LogUtils.i("传进来的商品id:" + goodTeamsId);
        QmptGoodsTeamDetailsReq qmptGoodsTeamDetailsReq = new QmptGoodsTeamDetailsReq(
                goodTeamsId
        );

        Single<com.selvatro.app.bean.BaseResp<GoodsTeamsDetail>> goodsListSingle =
                RetrofitFactory.getInstence().getService(QmptService.class)
                        .getTeamGoodsDetail(qmptGoodsTeamDetailsReq);

        BaseObservable.getNetSingle(goodsListSingle)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<GoodsTeamsDetail>(this) {
                    @Override
                    public void success(GoodsTeamsDetail goodsTeamsInfo) {
                        // Must come before showData, which calls goodsTeam.getHasJoin() without a
                        // null check.
                        goodsTeam = goodsTeamsInfo.getGoodsTeam();
                        showData(goodsTeamsInfo);
                    }
                });
    }

    private void showData(GoodsTeamsDetail goodsTeamsInfo) {

        // Label priority: an existing membership wins; otherwise status 2 shows a disabled button
        // with its own label, and any other status keeps the button tappable.
        if (goodsTeam.getHasJoin()) {
            tvTeamBuy.setText("拼团详情");
        } else {

            if (goodsTeamsInfo.getGoodsTeam().getStatus() == 2) {
                tvTeamBuy.setText("已过期");
                tvTeamBuy.setEnabled(false);
            } else
                tvTeamBuy.setText("参与团拍");

        }

        // The team price is shown without a currency sign, while the original price gets "￥". Both
        // strings are reused for the bottom info view.
        String teamsPrice = "" + goodsTeamsInfo.getGoodsTeam().getPrice();
        String originPrice = "￥" + goodsTeamsInfo.getGoodsTeam().getOriginPrice();

        GoodsBannerAdapter goodsBannerAdapter = new GoodsBannerAdapter(goodsTeamsInfo.getGoodsTeam().getSmallPics());
        // maxCount is captured once for the listener. For example, with 5 pictures the counter
        // starts at 1/5, and selecting position 4 shows 5/5.
        int maxCount = goodsTeamsInfo.getGoodsTeam().getSmallPics().size();
        goods_pic_count.setText("1/" + maxCount);
        goodsPicBanner
                .setAdapter(goodsBannerAdapter)
                .addBannerLifecycleObserver(this)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        goods_pic_count.setText((position + 1) + "/" + maxCount);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

        tvGoodsTitle.setText(goodsTeamsInfo.getGoodsTeam().getTitle());
        tvTeamsPrice.setText(teamsPrice);
        tvOriginPrice.setText(originPrice);
        // setFlags replaces all paint flags with only the strike-through flag, which drops
        // anti-aliasing, so the next line switches it back on.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tvOriginPrice.getPaint().setAntiAlias(true);//抗锯齿
        tvUserRate.setText(goodsTeamsInfo.getGoodsTeam().getUserRate());
        // The image getter loads the images referenced in the description HTML into this text
        // view. The null argument is the base URL, and true scales the images to the view's width.
        tvGoodsDetail.setHtml(goodsTeamsInfo.getGoodsTeam().getDescription(),
                new HtmlHttpImageGetter(tvGoodsDetail, null, true));

        // The bottom info view gets the same formatted prices as the header, so the two stay
        // consistent.
        bottomGoodsInfo.showData(teamsPrice, originPrice, goodsTeamsInfo.getGoodsTeam().getUserRate());
    }
}
