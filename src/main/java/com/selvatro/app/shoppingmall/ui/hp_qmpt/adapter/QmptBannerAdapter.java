/*
 * Feeds a youth banner with BannersItem entries, each shown as a full-size, center-cropped image
 * view built in code. Binding loads the item's picture through GlideUtils. It matches
 * GoodsBannerAdapter except that the image source comes from getPic rather than the item itself.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.BannersItem;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public  class QmptBannerAdapter extends BannerAdapter<BannersItem, QmptBannerAdapter.BannerViewHolder> {
    public QmptBannerAdapter(List<BannersItem> mDatas) {
        super(mDatas);
    }

    /**
     * The holder's item view is the image itself, so no layout file is inflated.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imageView;
        public BannerViewHolder(AppCompatImageView view) {
            super(view);
            this.imageView = view;
        }
    }
    @Override
    public QmptBannerAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        AppCompatImageView imageView = new AppCompatImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Center crop fills the page and trims overflow while keeping the aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new QmptBannerAdapter.BannerViewHolder(imageView);

    }

    @Override
    public void onBindView(QmptBannerAdapter.BannerViewHolder holder, BannersItem data, int position, int size) {

        // Only the picture is used and position and size are ignored; a null item throws
        // NullPointerException here.
        GlideUtils.loadImg(holder.imageView,data.getPic());



    }
}
