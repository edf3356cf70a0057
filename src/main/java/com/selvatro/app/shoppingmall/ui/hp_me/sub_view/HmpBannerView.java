/*
 * Fills the profile page's image carousel with the banners from a UserInfoBean, and hides the
 * widget when there are none. setData builds an HmpBannerAdapter over the banner list, registers
 * the carousel with the given lifecycle owner and attaches a circle indicator. Each page is a
 * full-size, center-cropped image that loads the banner picture. On tap it passes the banner's
 * type and url to AdvertClickFactory.jump.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatro.app.R;
import com.selvatro.app.bean.UserInfoBean;
import com.selvatro.app.core.manager.AdvertClickFactory;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

public class HmpBannerView {

    private Context mContext;
    View widgetLayout ;
    Banner banner;

    public HmpBannerView(Context mContext, View widgetLayout) {
        this.mContext = mContext;
        this.widgetLayout = widgetLayout;
        this.banner = widgetLayout.findViewById(R.id.banner);
    }

    /**
     * Needs only the bean and its datas. Banners are read from datas, so no user object is
     * required.
     */
    private boolean isVaild(UserInfoBean data){
        if (data == null)
            return false;
        if(data.getDatas() == null)
            return false;
        return true;
    }
    public void setData(LifecycleOwner lifecycleOwner, UserInfoBean data){
        Log.e("ss", "HmpBannerView -setData, banner = " + banner);
        if(isVaild(data)) {
            List<UserInfoBean.DatasBean.BannersBean> banners = data.getDatas().getBanners();

            // A null or empty banner list hides the widget, the same as an invalid bean.
            if (banners != null && banners.size() > 0) {
                widgetLayout.setVisibility(View.VISIBLE);
                // A new adapter is built on every setData call, over the list returned by the
                // bean.
                HmpBannerAdapter bannerAdapter = new HmpBannerAdapter(banners);
                // The calls chain on what setAdapter returns. addBannerLifecycleObserver registers
                // the carousel with the lifecycle owner so it can follow that owner's lifecycle
                // events.
                banner.setAdapter(bannerAdapter)
                        .addBannerLifecycleObserver(lifecycleOwner)
                        .setIndicator(new CircleIndicator(mContext));
            } else {
                widgetLayout.setVisibility(View.GONE);
            }
        }
        else{
            widgetLayout.setVisibility(View.GONE);
        }
    }

    public class HmpBannerAdapter extends BannerAdapter<UserInfoBean.DatasBean.BannersBean, HmpBannerAdapter.BannerViewHolder> {

        public HmpBannerAdapter(List<UserInfoBean.DatasBean.BannersBean> mDatas) {
            super(mDatas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Pages are plain image views created in code, so no layout resource is inflated.
            // MATCH_PARENT makes each page fill the carousel.
            AppCompatImageView imageView = new AppCompatImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, UserInfoBean.DatasBean.BannersBean data, int position, int size) {
            // data is the banner bound to this position. The click listener below captures it.
            GlideUtils.loadImg(holder.imageView, data.getPic());
            holder.imageView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    AdvertClickFactory.jump(mContext, data.getType(), data.getUrl());
                }
            });
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            AppCompatImageView imageView;

            public BannerViewHolder(AppCompatImageView imageView) {
                super(imageView);
                this.imageView = imageView;
            }
        }
    }
}
