/*
 * Shows the recommended-app grid on the profile page from a UserInfoBean. setData decides whether
 * the widget is visible, sizes the RecyclerView so every row fits, and attaches a new GridAdapter.
 * The adapter reads the shared fields mAllAppSuggestList and mIsCanShow through getCount, so
 * setData sets both before it attaches the adapter. Tapping a cell writes an event log with the
 * app name, then passes the item's type and url to AdvertClickFactory.jump.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.sub_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvatro.app.R;
import com.selvatro.app.bean.UserInfoBean;
import com.selvatro.app.core.manager.AdvertClickFactory;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.http.event_log.YwEventLog;
import com.selvatro.app.http.event_log.emYwEventID;

import java.util.List;

public class HmpAppSuggestView {

    /**
     * Backing list for the adapter. It is replaced only when setData gets a valid bean with a
     * non-empty list; otherwise it keeps its old value.
     */
    private List<UserInfoBean.DatasBean.RecommentAppsBean> mAllAppSuggestList;
    private RecyclerView appSuggestList;
    /**
     * Cells per grid row. It is used as the GridLayoutManager span count and to work out how many
     * rows the list height must hold.
     */
    private final int mGridCount = 5;
    private Context mContext;
    /**
     * Set by isCanShow on every setData call. When false, getCount reports zero, so the widget is
     * hidden and the adapter shows no items.
     */
    private boolean mIsCanShow = true;
    private View widgetLayout;

    public HmpAppSuggestView(Context context, View widgetLayout) {
        this.mContext = context;
        this.widgetLayout = widgetLayout;
        appSuggestList = widgetLayout.findViewById(R.id.appSuggestList);
    }

    /**
     * True only when the bean, its datas and its user are all present. isCanShow and setData call
     * it before they read the user.
     */
    private boolean isVaild(UserInfoBean userInfoBean) {
        if (userInfoBean == null)
            return false;
        if (userInfoBean.getDatas() == null)
            return false;
        if (userInfoBean.getDatas().getUser() == null)
            return false;
        return true;
    }

    /**
     * Returns true only for a valid bean whose user mobile is non-empty and differs from the fixed
     * number checked below. A null or empty mobile also returns false.
     */
    private boolean isCanShow(UserInfoBean userInfoBean) {
        if (isVaild(userInfoBean)) {
            String mobile = userInfoBean.getDatas().getUser().getMobile();
            if ("13000000000".equals(mobile))
                return false;
            if (StringUtil.isNotEmpty(mobile))
                return true;
        }
        return false;
    }

    public void setData(UserInfoBean userInfoBean) {
        // Computed first because getCount, called below and by the adapter, reads it.
        mIsCanShow = isCanShow(userInfoBean);
        if (isVaild(userInfoBean)) {
            if (userInfoBean.getDatas().getRecommentApps().size() > 0) {
                mAllAppSuggestList = userInfoBean.getDatas().getRecommentApps();
                int visitableCount = getCount();
                // getCount is zero when the mobile check failed, so the whole widget is hidden
                // even though recommendations exist.
                if (visitableCount <= 0) {
                    widgetLayout.setVisibility(View.GONE);
                    return;
                }
                widgetLayout.setVisibility(View.VISIBLE);
                int gridItemHeight = (int) CommonUtils.Dp2Px(mContext, 70);
                int gridLayoutPadding = (int) CommonUtils.Dp2Px(mContext, 10);
                // Ceiling division gives the number of rows, despite the name columnCount. For
                // example, 7 items at 5 per row gives 7/5 = 1, plus 1 for the remainder of 2, so 2
                // rows.
                int columnCount = visitableCount / mGridCount + (visitableCount % mGridCount > 0 ? 1 : 0);
                LinearLayout.LayoutParams gridLp = (LinearLayout.LayoutParams) appSuggestList.getLayoutParams();
                // Height is 70dp per row plus 10dp of padding; 2 rows give 150dp converted to
                // pixels. Because nested scrolling is disabled, the grid shows all rows at full
                // height inside the page. The cast requires the list's parent to be a
                // LinearLayout.
                gridLp.height = gridItemHeight * columnCount + gridLayoutPadding;
                appSuggestList.setLayoutParams(gridLp);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, mGridCount);
                appSuggestList.setNestedScrollingEnabled(false);
                appSuggestList.setLayoutManager(gridLayoutManager);
                appSuggestList.setHasFixedSize(true);
                // A new adapter is made on each call. It holds no list of its own and reads the
                // current fields.
                GridAdapter gridAdapter = new GridAdapter();
                appSuggestList.setAdapter(gridAdapter);
            } else {
                widgetLayout.setVisibility(View.GONE);
            }
        } else {
            widgetLayout.setVisibility(View.GONE);
        }
    }

    private int getCount() {
        return mAllAppSuggestList != null && mIsCanShow ? mAllAppSuggestList.size() : 0;
    }

    class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, int CountView) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.hp_me_fm_app_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(Holder mHolder, final int i) {
            // The position indexes the shared list directly. It stays in range because
            // getItemCount returns that list's size.
            final UserInfoBean.DatasBean.RecommentAppsBean item = mAllAppSuggestList.get(i);
            mHolder.appName.setText(item.getName());
            GlideUtils.loadImg(mHolder.appIcon, item.getIcon());
            mHolder.layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    YwEventLog.w(mContext, emYwEventID.APP_SUGGEST, item.getName());
                    AdvertClickFactory.jump(mContext, item.getType(), item.getUrl());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Uses the same getCount as setData, so the item count drops to zero whenever
            // mIsCanShow is false.
            return getCount();
        }

        class Holder extends RecyclerView.ViewHolder {
            private TextView appName;
            private ImageView appIcon;
            private View layout;

            public Holder(View itemView) {
                super(itemView);
                this.layout = itemView;
                appName = itemView.findViewById(R.id.appName);
                appIcon = itemView.findViewById(R.id.appIcon);
            }
        }
    }
}
