/*
 * Shows a grid of up to ten recently played mini games, taken from Leto, inside a given container
 * view. setData first decides from the user info whether the list may show at all, then loads the
 * recent apps. It hides the container when nothing is left to show; otherwise it sizes the list to
 * fit every row and attaches a five-column grid adapter. setData and the adapter share the loaded
 * list and the show flag through getCount, so both agree on how many items exist.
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

import com.ledong.lib.leto.Leto;
import com.galrenex.leto.game.base.bean.GameModel;
import com.selvatro.app.R;
import com.selvatro.app.bean.UserInfoBean;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;

import java.util.List;

public class HmpPlayView  {


    private Context mContext;
    private View widgetLayout;
    private RecyclerView palyedList;
    private List<GameModel> mAllGameList;

    public HmpPlayView(Context mContext, View widgetLayout) {
        this.mContext = mContext;
        this.widgetLayout = widgetLayout;
        palyedList = widgetLayout.findViewById(R.id.palyedList);
    }

    /**
     * Returns false when the info, its datas or its user is missing, so isCanShow can then read
     * the mobile number without hitting a null.
     */
    private boolean isVaild(UserInfoBean userInfo) {

        if (userInfo == null || userInfo.getDatas() == null
                || userInfo.getDatas().getUser() == null) {
            return false;
        }
        return true;
    }

    //向上取整
    private int GetPowerOfTwo(double value,int size)
    {
        // Despite the name, finds the smallest row count i, at least 1, with size*i >= value,
        // which is the ceiling of value/size; e.g. value 7 and size 5 give 2, value 5 gives 1.
        int i=1;
        while(size*i<value) i++;
        return i;
    }
    private final int mGridCount=5;
    public void setData(UserInfoBean data) {
        // The flag and the list must both be set before getCount runs, since it reads both.
        mIsCanShow=isCanShow(data);
        mAllGameList=Leto.getInstance().getRecentApps(mContext);
        int count=getCount();
        // Zero comes from a user who may not see the list, or from a null or empty recent list;
        // the whole container is then hidden.
        if(count<=0){
            widgetLayout.setVisibility(View.GONE);
            return;
        }else {
            widgetLayout.setVisibility(View.VISIBLE);
        }

        int ItemHeight=(int)CommonUtils.Dp2Px(mContext,70);
        int PadHeight=(int)CommonUtils.Dp2Px(mContext,10);
        // Rows times 70dp plus 10dp padding; e.g. 7 games in 5 columns take 2 rows, so 2*70dp +
        // 10dp = 150dp, and the cap of 10 items keeps the height at most that.
        int mHeight=GetPowerOfTwo(count,mGridCount)*ItemHeight+PadHeight;
        ViewGroup.LayoutParams layoutParams = palyedList.getLayoutParams();
        layoutParams.height=mHeight;
        // The cast needs the list's parent to supply LinearLayout params; any other params type
        // throws ClassCastException here.
        palyedList.setLayoutParams((LinearLayout.LayoutParams)layoutParams);

         final GridLayoutManager layoutManager = new GridLayoutManager(mContext, mGridCount);
        // The grid does not scroll on its own and relies on the height computed above to show
        // every row.
        palyedList.setNestedScrollingEnabled(false);
        palyedList.setLayoutManager(layoutManager);
        palyedList.setHasFixedSize(true);
         GridAdapter adapter = new GridAdapter();
        palyedList.setAdapter(adapter);
    }
    private boolean mIsCanShow=true;
    private boolean isCanShow(UserInfoBean userInfo) {
        // Shows only for a valid user whose mobile differs from the fixed number literal; the &&
        // short-circuit keeps getMobile from running on incomplete info.
        return isVaild(userInfo)&&!"13800000000".equals(userInfo.getDatas().getUser().getMobile());
    }
    private int getCount(){
        if(mAllGameList!=null&&mIsCanShow) {
            // Caps the grid at the first 10 games in the order Leto returned them.
            if (mAllGameList.size() > 10) {
                return 10;
            }
            return mAllGameList.size();
        }
        return 0;
    }

    class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int i) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.hp_me_fm_app_item, parent,false));
        }
        @Override
        public void onBindViewHolder(Holder holder, int i) {

            // Positions stay below getCount, which never exceeds the list size, so get(i) stays in
            // range.
            GameModel bean = mAllGameList.get(i);
            holder.appName.setText(bean.getName());
            GlideUtils.loadImg(holder.appIcon, bean.getIcon());
            holder.layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Tapping anywhere on the item opens that mini game by its app id.
                    Leto.getInstance().jumpMiniGameWithAppId(mContext,bean.getAppId());
                }
            });

        }
        @Override
        public int getItemCount() {
            // Uses the same count that setData used to size the list, so the rows computed there
            // match the items bound.
            return getCount();
        }

        class Holder extends RecyclerView.ViewHolder {
            private TextView appName;
            private ImageView appIcon;
            private View layout;
            public Holder(View itemView) {
                super(itemView);
                layout=itemView;
                appName=itemView.findViewById(R.id.appName);
                appIcon=itemView.findViewById(R.id.appIcon);
            }
        }
    }


}
