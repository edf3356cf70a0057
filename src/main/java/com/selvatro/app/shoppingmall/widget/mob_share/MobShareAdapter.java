/*
 * Supplies the horizontal row of share channels shown in MobShareDialog. The channel list is fixed
 * once, at construction, from the ways string through MobShareOptions.getChoosed. Each bound item
 * gets the same computed width, an icon and a label, and a spacer that appears only before the
 * first item. A tap hands the item's sharekeyword to ShareItemOnclickCb, which the dialog routes
 * to its own click handling.
 */
package com.selvatro.app.shoppingmall.widget.mob_share;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;

import java.util.ArrayList;

public class MobShareAdapter extends RecyclerView.Adapter<MobShareAdapter.ShareViewHolder> {


    private Activity mActivity;
    private ArrayList<MobShareOptions.stShareItem> mOptionList;
    private ShareItemOnclickCb mShareItemOnclickCb;
    /**
     * Computed once in the constructor and applied to every item in onBindViewHolder.
     */
    private float mItemViewWidth = 0;

    public MobShareAdapter(Activity activity, String ways, ShareItemOnclickCb shareItemOnclickCb) {
        mActivity = activity;
        mShareItemOnclickCb = shareItemOnclickCb;
        // The width fits 4.5 items across the window minus 10 dp, floored at 70 dp. Example: with
        // a window width of 1080 and Dp2Px giving 30 and 210, maxWidth = 1050 / 4.5 = 233.3, which
        // beats 210, so each item is 233 px after the int cast.
        float maxWidth = (CommonUtils.getWindowWidth(activity) - CommonUtils.Dp2Px(activity, 10f)) / 4.5f;
        float minWidth = CommonUtils.Dp2Px(activity, 70f);


        mItemViewWidth = maxWidth > minWidth ? maxWidth : minWidth;
        mOptionList = new MobShareOptions().getChoosed(ways);

    }

    @Override
    public MobShareAdapter.ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.sharedialog_item, parent, false);
        ShareViewHolder holder = new ShareViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ShareViewHolder holder, int position) {
        MobShareOptions.stShareItem item = mOptionList.get(position);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.share_item_layout.getLayoutParams();
        params.width = (int) mItemViewWidth;
        holder.share_item_layout.setLayoutParams(params);
        // Recycled holders keep their old visibility, so both branches are needed. Otherwise a
        // holder first bound at position 0 would still show the spacer at a later position.
        if (position == 0) {
            holder.first_empty.setVisibility(View.VISIBLE);
        } else {
            holder.first_empty.setVisibility(View.GONE);
        }
        holder.share_icon.setImageResource(item.shareIconResId);
        holder.share_txt.setText(item.shareName);
        // The keyword is read into a local for the listener. Each bind replaces the item's click
        // listener, so a recycled view reports its current item.
        String shareKey = item.sharekeyword;
        holder.share_item_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mShareItemOnclickCb.shareItemOnClick(shareKey);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOptionList.size();
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the adapter position.
        long r = i;
        return r;
    }

    public class ShareViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.first_empty)
        View first_empty;
        @BindView(R.id.share_item_layout)
        View share_item_layout;
        @BindView(R.id.share_icon)
        ImageView share_icon;
        @BindView(R.id.share_txt)
        TextView share_txt;

        /**
         * The binding call fills the four annotated fields, so they must not be used before this
         * constructor finishes.
         */
        public ShareViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Receives the clicked item's sharekeyword, for example the values that MobShareDialog
     * switches on.
     */
    public interface ShareItemOnclickCb {
        void shareItemOnClick(String channel);
    }
}
