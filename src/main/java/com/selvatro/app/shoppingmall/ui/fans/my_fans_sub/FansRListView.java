/*
 * Shows the current user's fans as a paged, pull-to-refresh list inside MyFansActivity. The
 * constructor inflates the page, binds refreshLayout and fans_listview, configures the refresh
 * layout and adapter, then requests page 1. getData posts pageNo and size to "user/myRFans" and
 * parses the reply with fastjson. Back on the UI thread it replaces or extends mAllFansListData,
 * turns load-more on or off, and stops the refresh indicators. The adapter reads mAllFansListData
 * directly, so that field is the state shared between fetching and row binding. Clicking a row
 * opens TheFansDetailsActivity with that fan's values.
 */
package com.selvatro.app.shoppingmall.ui.fans.my_fans_sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvatro.app.R;
import com.selvatro.app.bean.MyRFansBean;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.fans.MyFansActivity;
import com.selvatro.app.shoppingmall.ui.fans.TheFansDetailsActivity;
import com.selvatro.app.shoppingmall.widget.YwTagsWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FansRListView {
    /**
     * This is sent as the page size. A reply with fewer items than this is also read as the last
     * page.
     */
    private final int EACH_PAGE_COUNT = 10;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fans_listview)
    RecyclerView fans_listview;

    private MyFansActivity mMyFansActivity;

    private YouweiHttpService mYouweiHttpService;

    /**
     * On a first-page load the response's list replaces this reference and may be null. Later
     * pages append to it.
     */
    private List<MyRFansBean.DatasBean.RFansInfoListBean> mAllFansListData = new ArrayList<>();

    private View rootView;

    /**
     * Page numbers start at 1. The number is advanced before a load-more request and rolled back
     * if that request fails, so a retry asks for the same page.
     */
    private int pageNo = 1;

    public FansRListView(MyFansActivity myFansActivity, YouweiHttpService youweiHttpService) {
        mMyFansActivity = myFansActivity;

        mYouweiHttpService = youweiHttpService;

        // The layout is inflated without a parent, so the owner must attach the view returned by
        // getRootView.
        rootView = LayoutInflater.from(mMyFansActivity).inflate(R.layout.my_fans_act_sub_page, null);
        // Binding has to come before initList and getData, because both use refreshLayout.
        ButterKnife.bind(this, rootView);

        initList();

        // The first load resets paging and shows the small request animation.
        getData(true);
    }

    public View getRootView() {
        return rootView;
    }

    private FansRListAdapter mFansRListAdapter;

    private void initList() {
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both the refresh and load-more listeners fetch after a 200 ms delay on the UI
                // thread. Refresh reloads page 1, and load-more asks for the next page.
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        getData(true);
                    }
                }, 200);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        getData(false);
                    }
                }, 200);

            }
        });

        // The adapter is an inner class, so it reads the current mAllFansListData of this instance
        // and not a copy.
        mFansRListAdapter = new FansRListAdapter();
        LinearLayoutManager ms = new LinearLayoutManager(mMyFansActivity,
                LinearLayoutManager.VERTICAL, false);

        fans_listview.setLayoutManager(ms);
        fans_listview.setAdapter(mFansRListAdapter);
    }

    /**
     * With isFrist true, paging resets to page 1 and the result replaces the list. With false,
     * pageNo is incremented and the result is appended. For example, after the first load pageNo
     * is 1. A load-more requests page 2, and a failure returns pageNo to 1.
     */
    public void getData(boolean isFrist) {
        // Load-more requests run with no request animation; only first-page loads use
        // HRA_SMALL_ANIM.
        HttpReqAnim.emHttpReqAnim httpReqAnim = HttpReqAnim.emHttpReqAnim.HRA_NONE;
        if (isFrist) {
            pageNo = 1;
            // A refresh turns load-more back on, since a short earlier page may have switched it
            // off.
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            httpReqAnim = HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM;
        } else {
            pageNo++;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageNo", pageNo);
        hashMap.put("size", EACH_PAGE_COUNT);

        List<String> listTag = new ArrayList<>();
        listTag.add("all");


        mYouweiHttpService.postRequest(httpReqAnim, "user/myRFans", hashMap, false, listTag,
                new HttpReqCallback() {

                    @Override
                    public void onResponse(String response) {
                        // The reply is parsed on the callback's thread. Only the UI updates are
                        // posted to the UI thread.
                        MyRFansBean fansBean = JSON.parseObject(response, MyRFansBean.class);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (YouweiHttpService.isSucessed(fansBean.getCode())) {
                                    List<MyRFansBean.DatasBean.RFansInfoListBean> fansInfoListLis = fansBean.getDatas().getRFansInfoList();

                                    // Load-more is switched off when the list is null, holds fewer
                                    // than 10 items, or isRHasNext is 0. For example, 7 items
                                    // turns it off, and 10 items with isRHasNext 1 leaves it on.
                                    if (fansInfoListLis == null || fansInfoListLis.size() < EACH_PAGE_COUNT || fansBean.getDatas().getIsRHasNext() == 0) {
                                        refreshLayout.setEnableLoadMore(false);
                                        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
                                    } else {
                                        refreshLayout.setEnableLoadMore(true);
                                        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
                                    }

                                    if (isFrist) {
                                        // getItemCount treats a null list as empty, so a null
                                        // first page shows no rows.
                                        mAllFansListData = fansInfoListLis;
                                    } else if (fansInfoListLis != null) {
                                        mAllFansListData.addAll(fansInfoListLis);
                                    }
                                    mFansRListAdapter.notifyDataSetChanged();
                                } else if (!isFrist) {
                                    pageNo--;
                                }

                                // Both finish calls run on every outcome, so whichever indicator
                                // is currently active stops.
                                refreshLayout.finishLoadMore();
                                refreshLayout.finishRefresh();
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A network error makes the same pageNo rollback as a failure
                                // code.
                                if (!isFrist) {
                                    pageNo--;
                                }
                                refreshLayout.finishLoadMore();
                                refreshLayout.finishRefresh();
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // The reload button repeats the same kind of request, first page or next
                        // page, through getData.
                        getData(isFrist);
                    }
                });

    }


    /**
     * Holds one row's views, which the ButterKnife bind in the constructor fills from the row
     * view.
     */
    class MessageAdapterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_layout)
        View item_layout;
        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.moblie)
        TextView moblie;
        @BindView(R.id.ywTagLayout)
        LinearLayout ywTagLayout;
        @BindView(R.id.ctsl_val)
        TextView ctsl_val;
        @BindView(R.id.xjfs_val)
        TextView xjfs_val;


        @BindView(R.id.ptsy_val)
        TextView ptsy_val;
        @BindView(R.id.ggsy_val)
        TextView ggsy_val;


        public MessageAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class FansRListAdapter extends RecyclerView.Adapter<MessageAdapterHolder> {

        private LayoutInflater mLayoutInflater;

        public FansRListAdapter() {
            mLayoutInflater = LayoutInflater.from(mMyFansActivity);
        }

        @Override
        public MessageAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageAdapterHolder(mLayoutInflater.inflate(R.layout.my_fans_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageAdapterHolder holder, int position) {
            // A position past the list's end leaves the recycled row's views unchanged.
            if (position >= mAllFansListData.size()) {
                return;
            }

            MyRFansBean.DatasBean.RFansInfoListBean item = mAllFansListData.get(position);

            holder.name.setText(item.getFansName());

            // The fan's role name is rendered as a tag inside ywTagLayout by YwTagsWidget.
            YwTagsWidget.showYwTag(mMyFansActivity, item.getFansRoleName(), holder.ywTagLayout);

            holder.moblie.setText(item.getFansMobile());

            // The counts are concatenated to strings so that setText takes text, not the int
            // overload that treats a number as a resource id.
            holder.ctsl_val.setText("" + item.getFansTeamCount());
            holder.xjfs_val.setText("" + item.getFansDFansCount());
            holder.ptsy_val.setText(CommonUtils.formatMoney(item.getFansTeamProfit()));
            holder.ggsy_val.setText(CommonUtils.formatMoney(item.getFansAdProfit()));


            // A new listener is attached on every bind and captures this position's bean. The
            // bean's numbers are passed to the details screen as strings.
            holder.item_layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    TheFansDetailsActivity.startThisAct(mMyFansActivity, item.getFansId() + "", item.getFansName(),
                            item.getFansRoleName(), item.getFansMobile(),
                            item.getFansTeamCount() + "", item.getFansTeamProfit() + "",
                            item.getFansDFansCount() + "", item.getFansAdProfit() + "");
                }
            });

        }


        @Override
        public int getItemCount() {
            // The list is null after a first-page reply that carried no list.
            if (mAllFansListData == null)
                return 0;
            else
                return mAllFansListData.size();
        }
    }
}
