/*
 * Feeds a youth banner with image URLs: each page is a full-size, center-cropped image view built
 * in code, and binding loads the string at that position into it through GlideUtils.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatro.app.framework_util.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public  class  GoodsBannerAdapter extends BannerAdapter<String, GoodsBannerAdapter.BannerViewHolder> {
    public GoodsBannerAdapter(List<String> mDatas) {
        super(mDatas);
    }

    /**
     * The holder's item view is the image itself, so no layout file is inflated for a page.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imageView;
        public BannerViewHolder(AppCompatImageView view) {
            super(view);
            this.imageView = view;
        }
    }
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        AppCompatImageView imageView = new AppCompatImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Center crop fills the page and trims overflow while keeping the image's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);

    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {

        // The data string goes straight to the loader as the image source; position and size are
        // not used.
        GlideUtils.loadImg(holder.imageView,data);



    }
}
