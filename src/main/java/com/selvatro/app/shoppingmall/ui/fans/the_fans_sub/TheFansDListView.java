/*
 * Builds one page of a fans details screen: a pull-to-refresh list of fan rows loaded page by page
 * from the user/fansInfo endpoint. The constructor inflates the page, binds its views, sets up
 * refresh and load-more, and fetches page one at once. Pulling down calls getData(true) and
 * reaching the end calls getData(false), each after a 200 ms delay. Each successful response is
 * also passed to the owning activity through setHeadData, and its rows go into mAllFansListData,
 * which the adapter reads. pageNo is shared between requests and is rolled back when a load-more
 * fails.
 */
package com.selvatro.app.shoppingmall.ui.fans.the_fans_sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.selvatro.app.bean.TheDFansBean;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.fans.TheFansDetailsActivity;
import com.selvatro.app.shoppingmall.widget.YwTagsWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TheFansDListView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fans_listview)
    RecyclerView fans_listview;

    /**
     * Page size sent to the server, and also the threshold below which a page is treated as the
     * last.
     */
    private final int EACH_PAGE_COUNT = 10;
    private TheFansDetailsActivity mTheFansDetailsActivity;
    private FansDListAdapter mFansDListAdapter;

    private TheFansDetailsActivity.stTheFansBaseInfo mTheFansBaseInfo;
    /**
     * Backing list for FansDListAdapter: the first page replaces it outright, later pages append
     * to it, and it becomes null if page one comes back without a list.
     */
    private List<TheDFansBean.DatasBean.DFansInfoListBean> mAllFansListData = new ArrayList<>();
    private View rootView;
    private YouweiHttpService mYouweiHttpService;

    public View getRootView() {
        return rootView;
    }

    public TheFansDListView(TheFansDetailsActivity theFansDetailsActivity, YouweiHttpService youweiHttpService, TheFansDetailsActivity.stTheFansBaseInfo theFansBaseInfo) {
        this.mTheFansDetailsActivity = theFansDetailsActivity;
        this.mYouweiHttpService = youweiHttpService;
        this.mTheFansBaseInfo = theFansBaseInfo;
        // Inflated with no parent, so the caller adds getRootView() to its own container.
        rootView = LayoutInflater.from(mTheFansDetailsActivity).inflate(R.layout.my_fans_act_sub_page, null);
        // Must run before initList, which uses refreshLayout and fans_listview.
        ButterKnife.bind(this, rootView);
        initList();
        getData(true);
    }

    private void initList() {
        // Allows load-more even when the rows do not fill the screen, so a short list can still
        // ask for more until a response turns this off.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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

        mFansDListAdapter = new FansDListAdapter();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mTheFansDetailsActivity, RecyclerView.VERTICAL, false);
        fans_listview.setLayoutManager(layoutManager);
        fans_listview.setAdapter(mFansDListAdapter);
    }

    /**
     * Page most recently requested, counting from 1; a refresh resets it and each load-more
     * advances it before sending.
     */
    private int pageNo = 1;

    /**
     * With isFrist true the request restarts at page 1 with a small loading animation and replaces
     * the list; with false it asks for the next page with no animation and appends. Example: after
     * pages 1 and 2, a load-more sets pageNo to 3 and requests 10 rows of page 3.
     */
    public void getData(boolean isFrist) {
        HttpReqAnim.emHttpReqAnim anim = HttpReqAnim.emHttpReqAnim.HRA_NONE;
        if (isFrist) {
            pageNo = 1;
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            anim = HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM;
        } else {
            pageNo++;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        // Records which page this call asked for, so the callbacks can tell whether another
        // request has changed pageNo since.
        final int reqPageNo = pageNo;
        map.put("size", EACH_PAGE_COUNT);
        mTheFansBaseInfo.fill(map);
        List<String> nameTag = new ArrayList<>();
        nameTag.add("all");
        mYouweiHttpService.postRequest(anim, "user/fansInfo", map, false, nameTag, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                TheDFansBean fansBean = JSON.parseObject(response, TheDFansBean.class);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (YouweiHttpService.isSucessed(fansBean.getCode())) {
                            mTheFansDetailsActivity.setHeadData(fansBean);
                            List<TheDFansBean.DatasBean.DFansInfoListBean> objArr = fansBean.getDatas().getDFansInfoList();
                            // Paging stops when the page is missing, short, or flagged as having
                            // no next page. For example, 7 rows disable load-more, while 10 rows
                            // with a non-zero isDHasNext keep it on.
                            if (objArr == null || objArr.size() < EACH_PAGE_COUNT || fansBean.getDatas().getIsDHasNext() == 0) {
                                refreshLayout.setEnableLoadMore(false);
                                refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                                refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
                            }

                            if (isFrist) {
                                // A refresh takes the new list object itself, so the earlier rows
                                // are dropped.
                                mAllFansListData = objArr;
                            } else {
                                if (objArr != null) {
                                    mAllFansListData.addAll(objArr);
                                }
                            }
                            // Rebinds everything, because the list may have been replaced rather
                            // than extended.
                            mFansDListAdapter.notifyDataSetChanged();
                        } else if (!isFrist && pageNo == reqPageNo) {
                            pageNo--;
                        }
                        // Both indicators are ended whatever the outcome, since either kind of
                        // request may have started one.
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
                        // Same rollback rule as for a response with a failing code.
                        if (!isFrist && pageNo == reqPageNo) {
                            pageNo--;
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                // Retries in the same mode; for a load-more this increments pageNo again from its
                // current value.
                getData(isFrist);
            }
        });
    }

    /**
     * Draws mAllFansListData and holds no rows of its own; it is refreshed only by
     * notifyDataSetChanged in getData.
     */
    public class FansDListAdapter extends RecyclerView.Adapter<MessageAdapterHolder> {
        private LayoutInflater mLayoutInflater;


        public FansDListAdapter() {
            mLayoutInflater = LayoutInflater.from(mTheFansDetailsActivity);
        }

        @NonNull
        @Override
        public MessageAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageAdapterHolder(mLayoutInflater.inflate(R.layout.my_fans_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageAdapterHolder holder, int position) {
            // A position past the end of the current list leaves the row as it was.
            if (position >= mAllFansListData.size()) {
                return;
            }
            final TheDFansBean.DatasBean.DFansInfoListBean objArr = mAllFansListData.get(position);
            holder.name.setText(objArr.getFansName());
            YwTagsWidget.showYwTag(mTheFansDetailsActivity, objArr.getFansRoleName(), holder.ywTagLayout);
            holder.moblie.setText(objArr.getFansMobile());

            // Counts become text by string concatenation, while the two profit values go through
            // CommonUtils.formatMoney.
            holder.ctsl_val.setText("" + objArr.getFansTeamCount());
            holder.xjfs_val.setText("" + objArr.getFansDFansCount());
            holder.ptsy_val.setText(CommonUtils.formatMoney(objArr.getFansTeamProfit()));
            holder.ggsy_val.setText(CommonUtils.formatMoney(objArr.getFansAdProfit()));
            holder.more_icon.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // A null list, which a first page without rows can leave behind, counts as empty.
            if (null == mAllFansListData) {
                return 0;
            } else {
                return mAllFansListData.size();
            }
        }
    }

    /**
     * Holds one row's views; my_fans_list_item must contain every bound ID.
     */
    class MessageAdapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout)
        View item_layout;
        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.ywTagLayout)
        LinearLayout ywTagLayout;
        @BindView(R.id.moblie)
        TextView moblie;
        @BindView(R.id.more_icon)
        View more_icon;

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


}
