package com.selvatro.app.advertse.douquan;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatro.app.advertse.ad.BaseVideo;
import com.selvatro.app.advertse.media.VideoPlayer;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;

/**
 * 抖券（好单库抖音带货）视频广告：视频 + 封面（首帧图，视频开始渲染前显示）+ 标题与领券/进店按钮；
 * 点击按钮通过 EventBus 发出 DouQuanClickBean，由页面交给 DouQuanShopHelper 打开淘宝/天猫
 */
public class DouQuanVideo extends BaseVideo<DouQuanBean.Data> {
    private ImageView mCoverView;

    public DouQuanVideo(Context context, DouQuanBean.Data data) {
        super(context, data);
        videoPlayer = new VideoPlayer(context);
    }

    @Override
    public View getAdView() {
        if (videoLayout != null) {
            return videoLayout;
        }
        FrameLayout root = new FrameLayout(mContext);
        root.addView(videoPlayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mCoverView = new ImageView(mContext);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(mCoverView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (StringUtil.isNotEmpty(douQuanAdData.first_frame)) {
            GlideUtils.loadImg(mCoverView, douQuanAdData.first_frame);
        }

        int pad = (int) CommonUtils.Dp2Px(mContext, 12);
        LinearLayout bottom = new LinearLayout(mContext);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(mContext);
        title.setTextColor(Color.WHITE);
        title.setMaxLines(2);
        title.setText(StringUtil.isNotEmpty(douQuanAdData.dy_video_title) ? douQuanAdData.dy_video_title : douQuanAdData.itemtitle);
        bottom.addView(title);

        final DouQuanClickBean clickBean = buildClickBean();
        TextView button = new TextView(mContext);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#FF2D55"));
        button.setPadding(pad, pad / 2, pad, pad / 2);
        button.setText(clickBean.type == DouQuanClickBean.TYPE_OPEN_COUPON
                ? "领券立减" + douQuanAdData.couponmoney.stripTrailingZeros().toPlainString() + "元 ¥" + douQuanAdData.itemendprice.toPlainString()
                : "进店看看");
        button.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                EventBus.getDefault().post(clickBean);
            }
        });
        LinearLayout.LayoutParams btLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btLp.topMargin = pad / 2;
        bottom.addView(button, btLp);
        root.addView(bottom, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        videoLayout = root;
        return videoLayout;
    }

    /**
     * 有优惠券时领券（商品 id），否则进店（店铺 id）；shoptype 为 "B" 是天猫，其他是淘宝
     */
    private DouQuanClickBean buildClickBean() {
        DouQuanClickBean bean = new DouQuanClickBean();
        bean.isTaobao = !"B".equalsIgnoreCase(douQuanAdData.shoptype);
        BigDecimal coupon = douQuanAdData.couponmoney;
        if (coupon != null && coupon.signum() > 0) {
            bean.type = DouQuanClickBean.TYPE_OPEN_COUPON;
            bean.shopOrSellId = douQuanAdData.itemid;
            bean.url = douQuanAdData.couponurl;
        } else {
            bean.type = DouQuanClickBean.TYPE_OPEN_SHOP;
            bean.shopOrSellId = StringUtil.parseToLong(douQuanAdData.shopid);
        }
        return bean;
    }

    @Override
    public void onVideoShow() {
        mCoverView.setVisibility(View.GONE);
    }

    @Override
    public void onVideoError() {
        mCoverView.setVisibility(View.VISIBLE);
    }
}
