/*
 * Binds each team member of a group buy into a row of the given layout: index, nickname, mobile
 * and time go into four text views, and the status decides the row colors. Rows with status 1 get
 * the accent background and white text. Any other status gets a white background and the normal
 * text color.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsTeamsPersonInfo;

import java.util.List;

public class GoodsTeamsPersonAdapter extends BaseQuickAdapter<GoodsTeamsPersonInfo, BaseViewHolder> {
    public GoodsTeamsPersonAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The list is handed to BaseQuickAdapter as the initial item source.
     */
    public GoodsTeamsPersonAdapter(int layoutResId, List<GoodsTeamsPersonInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsTeamsPersonInfo item) {
        LinearLayoutCompat rootView = holder.getView(R.id.layout_container);
        holder.setText(R.id.tv_index_num,item.getIndex())
                .setText(R.id.tv_nick_name,item.getNickName());
        // The mobile number is shown in the view whose id is tv_user_id.
        holder.setText(R.id.tv_user_id,item.getMobile())
                .setText(R.id.tv_time,item.getTime());
        // Both branches set the background and all four text colors, so a recycled row never keeps
        // the highlight of an item bound before it.
        if(item.getStatus()==1){
            rootView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorAccent));
            holder.setTextColor(R.id.tv_index_num,ContextCompat.getColor(getContext(),R.color.white));
            holder.setTextColor(R.id.tv_nick_name,ContextCompat.getColor(getContext(),R.color.white));
            holder.setTextColor(R.id.tv_user_id,ContextCompat.getColor(getContext(),R.color.white));
            holder.setTextColor(R.id.tv_time,ContextCompat.getColor(getContext(),R.color.white));
        }else{
            rootView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
            holder.setTextColor(R.id.tv_index_num,ContextCompat.getColor(getContext(),R.color.text_color));
            holder.setTextColor(R.id.tv_nick_name,ContextCompat.getColor(getContext(),R.color.text_color));
            holder.setTextColor(R.id.tv_user_id,ContextCompat.getColor(getContext(),R.color.text_color));
            holder.setTextColor(R.id.tv_time,ContextCompat.getColor(getContext(),R.color.text_color));
        }
    }
}
