/*
 * Supplies the footer layout for BaseQuickAdapter's load-more module and picks out of it the child
 * view for each load state: loading, end of data, completed and failed.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvatro.app.R;

public class AdapterLoadMoreView extends BaseLoadMoreView {
    @Override
    public View getRootView(ViewGroup parent) {
        // Inflated with attachToRoot false, so the library adds the view to the parent itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more, parent, false);
    }

    /**
     * 加载更多时显示的view
     */
    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.layout_loading_more);
    }

    /**
     * 加载完成时显示的view
     * 比如：已加载完毕
     */
    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.tv_load_more_end);
    }

    /**
     * 加载完成时显示的view
     */
    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        // Each id looked up in these methods must exist in layout_load_more, since holder.getView
        // searches the inflated footer.
        return holder.getView(R.id.tv_load_more_complete);
    }

    /**
     * 加载失败时显示的view
     * 比如：加载更多失败
     */
    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.tv_load_more_failed);
    }
}
