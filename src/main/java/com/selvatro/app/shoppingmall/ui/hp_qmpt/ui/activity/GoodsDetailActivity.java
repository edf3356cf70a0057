/*
 * Goods detail screen. It takes a goods id from the launching intent or its data URI, requests the
 * detail through QmptService, and fills the banner, prices, stock, sales and HTML description from
 * the response. The loaded GoodsDetail is kept in a field that the share and buy paths read, and
 * its goods info is handed to the SKU dialog. After a login check the buy button opens that
 * dialog. buy(), the SKUListener callback given to the dialog, then starts ToCreateOrderActivity
 * with the goods, the chosen attribute and the count.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter.GoodsBannerAdapter;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsDetail;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.GoodsDetailsReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.service.QmptService;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.goods_share.GoodsShareGoodsInfoView;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.sku.SKUListener;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.sku.SkuDialogFragment;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.widget.mob_share.MobShareBean;
import com.selvatro.app.shoppingmall.widget.mob_share.MobShareDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class GoodsDetailActivity extends BaseSupportActivity implements SKUListener {


    @BindView(R.id.goods_pic_banner)
    Banner goodsPicBanner;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_goods_title)
    AppCompatTextView tvGoodsTitle;
    @BindView(R.id.tv_teams_price)
    AppCompatTextView tvTeamsPrice;
    @BindView(R.id.tv_originPrice)
    AppCompatTextView tvOriginPrice;
    @BindView(R.id.tv_stock)
    AppCompatTextView tvStock;
    @BindView(R.id.tv_volume)
    AppCompatTextView tvVolume;
    @BindView(R.id.layout_share)
    LinearLayoutCompat layoutShare;
    @BindView(R.id.tv_goods_detail)
    HtmlTextView tvGoodsDetail;
    @BindView(R.id.layout_content)
    NestedScrollView layoutContent;
    @BindView(R.id.tv_buy)
    AppCompatTextView tvBuy;
    @BindView(R.id.tv_goods_info)
    AppCompatTextView tvGoodsInfo;


    /**
     * -1 marks a missing or unparsable id, and it is sent unchanged in the detail request.
     */
    private long goodsId = -1;
    /**
     * Null until the detail request succeeds; the share button does nothing but toast while it is
     * null.
     */
    private GoodsDetail goodsDetail;
    /**
     * Created once in initWidget with this activity as its SKUListener, and given SKU data when
     * the detail arrives.
     */
    private SkuDialogFragment skuDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Must follow setContentView, because the binding looks views up in the window's decor
        // view, which needs the layout already inflated.
        ButterKnife.bind(this);
        // The extra is read first, and a data URI, if present, overrides it: a query of goodsId=42
        // gives 42. A missing parameter passes null to parseLong, which throws
        // NumberFormatException, so the id falls back to -1.
        goodsId = getIntent().getLongExtra("goodsId", -1);
        Uri data = getIntent().getData();
        if (data != null) {
            try {
                goodsId = Long.parseLong(data.getQueryParameter("goodsId"));
            } catch (NumberFormatException e) {
                goodsId = -1;
            }
        }
        // Widgets are set up before data so that skuDialogFragment exists when the success
        // callback hands it SKU data.
        initWidget();
        initData();
    }


    /**
     * Launch helper that stores the id under the same goodsId key that onCreate reads.
     */
    public static void startThisAct(Context context, long goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }


    private void initWidget() {
        transStatusBar(toolbar, true);
        skuDialogFragment=  new SkuDialogFragment(this);
        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });


        layoutShare.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The share card is built from the loaded detail, so a tap before the response
                // arrives only shows a toast.
                if (goodsDetail == null) {
                    ToastUtil.show("请等待数据加载完毕");
                    return;
                }
                MobShareBean.Builder builder = new MobShareBean.Builder();
                GoodsShareGoodsInfoView shareGoodsInfoView = new GoodsShareGoodsInfoView(GoodsDetailActivity.this);
                shareGoodsInfoView.showData(goodsDetail);
                // The same MobShareDialog field is reused on every tap, each time with a fresh
                // GoodsShareGoodsInfoView filled from goodsDetail.
                shareDialog.createCenterDialog(GoodsDetailActivity.this,
                        MobShareDialog.emShareMode.LAYOUT_VIEW, shareGoodsInfoView, builder.build(), null);
                shareDialog.show();

            }
        });
        tvBuy.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Stops when isNeedShowLoginAlter returns true. Otherwise showNow commits the
                // dialog synchronously under the tag skuDialog.
                if (LoginChecker.isNeedShowLoginAlter(GoodsDetailActivity.this)) {
                    return;
                }
                if (skuDialogFragment != null) {
                    skuDialogFragment.showNow(getSupportFragmentManager(), "skuDialog");
                }
            }
        });
    }

    private void initData() {
        GoodsDetailsReq body = new GoodsDetailsReq(goodsId);
        // BaseObservable wraps the Single, and AutoDispose ties the subscription to this
        // activity's lifecycle, so it is disposed with the activity instead of calling back into
        // dead views.
        BaseObservable.getNetSingle(RetrofitFactory.getInstence()
                .getService(QmptService.class)
                .getGoodsDetail(body))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<GoodsDetail>(this) {
                    @Override
                    public void success(GoodsDetail goodsDetail) {
                        // The parameter shadows the field; showData is what stores the detail in
                        // the field.
                        showData(goodsDetail);
                        skuDialogFragment.setSkuData(goodsDetail.getGoodsinfo());
                    }
                });
    }
    /**
     * Initialized with the instance, before onCreate runs, so it exists whenever the share button
     * can be tapped.
     */
    MobShareDialog shareDialog = new MobShareDialog();

    private void showData(GoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
        GoodsBannerAdapter adapter = new GoodsBannerAdapter(goodsDetail.getGoodsinfo().getSmallPic());
        goodsPicBanner.setAdapter(adapter)
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(this));
        tvGoodsTitle.setText(goodsDetail.getGoodsinfo().getGoodsName());
        // The team price is shown bare, while the original price gets a ￥ prefix: prices of 9.9
        // and 19.9 display as 9.9 and ￥19.9.
        String teamPrice= "" + goodsDetail.getGoodsinfo().getPrice();
        String originPrice= "￥"+ goodsDetail.getGoodsinfo().getOriginPrice();
        tvTeamsPrice.setText(teamPrice);
        tvOriginPrice.setText(originPrice);

        // setFlags replaces all paint flags, which drops anti-aliasing, so the next line turns it
        // back on.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPrice.getPaint().setAntiAlias(true);
        tvStock.setText("库存："+goodsDetail.getGoodsinfo().getStock());
        tvVolume.setText("销量："+goodsDetail.getGoodsinfo().getVolume());
        tvGoodsInfo.setText(goodsDetail.getGoodsinfo().getInfo());
        // The description is HTML. HtmlHttpImageGetter loads its remote images into this view,
        // with null as the base URL and true to match the view width.
        tvGoodsDetail.setHtml(goodsDetail.getGoodsinfo().getDescription(), new HtmlHttpImageGetter(tvGoodsDetail, null, true));
        // Zero or negative stock disables the button and shows a no-stock label. Each branch sets
        // both the text and the enabled state, so a reload corrects either state.
        if (goodsDetail.getGoodsinfo().getStock() <= 0) {
            tvBuy.setText("库存不足，无法购买");
            tvBuy.setEnabled(false);
        } else {
            tvBuy.setText("立即购买");
            tvBuy.setEnabled(true);
        }
    }

    /**
     * Receives the chosen attribute id and count, and forwards them with goodsId as extras to
     * ToCreateOrderActivity.
     */
    @Override
    public void buy(long goodsAttrId,int count) {
        // Requires goodsDetail to be loaded. Stock at or below zero ends with a toast instead of
        // opening the order screen.
        if (goodsDetail.getGoodsinfo().getStock() <= 0) {
            ToastUtil.show("库存不足,");
            return;
        }
        Intent intent = new Intent(this, ToCreateOrderActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsAttrId", goodsAttrId);
        intent.putExtra("count", count);
        startActivity(intent);
    }
}
