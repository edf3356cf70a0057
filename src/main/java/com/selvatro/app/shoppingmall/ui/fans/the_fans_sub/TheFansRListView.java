/*
 * Shows a paged, pull-to-refresh list of fan records inside the details activity. The constructor
 * inflates the page layout, binds refreshLayout and fans_listview, sets up the list, then loads
 * the first page. getData posts a request for one page, and on the UI thread either replaces the
 * rows (first page) or appends them. It switches load-more on or off from the reply, then ends
 * both refresh and load-more indicators. mAllFansListData is the state shared between the request
 * callback and FansRListAdapter, and pageNo moves forward before each load-more request and is
 * rolled back when that request fails.
 */
package com.selvatro.app.shoppingmall.ui.fans.the_fans_sub;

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
import com.selvatro.app.bean.TheRFansBean;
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

public class TheFansRListView {

    /**
     * Serves as the inflation context and is passed to YwTagsWidget when rows are bound.
     */
    private TheFansDetailsActivity mTheFansDetailsActivity;


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fans_listview)
    RecyclerView fans_listview;


    /**
     * Sent as the request's size and also used as the full-page threshold for deciding whether
     * load-more stays on.
     */
    private final int EACH_PAGE_COUNT = 10;
    /**
     * The adapter reads this field directly, so swapping the reference in getData is enough for
     * the next notifyDataSetChanged to show the new list.
     */
    private List<TheRFansBean.DatasBean.RFansInfoListBean> mAllFansListData = new ArrayList<>();
    private FansRListAdapter mFansRListAdapter;
    /**
     * Number of the page most recently requested, starting at 1.
     */
    private int pageNo = 1;

    private YouweiHttpService mYouweiHttpService;
    private TheFansDetailsActivity.stTheFansBaseInfo mTheFansBaseInfo;

    private View rootView;

    public TheFansRListView(final TheFansDetailsActivity theFansDetailsActivity,
                            final YouweiHttpService mYouweiHttpService,
                            TheFansDetailsActivity.stTheFansBaseInfo mTheFansBaseInfo) {

        this.mTheFansDetailsActivity = theFansDetailsActivity;
        this.mYouweiHttpService = mYouweiHttpService;
        this.mTheFansBaseInfo = mTheFansBaseInfo;

        rootView = LayoutInflater.from(mTheFansDetailsActivity).inflate(R.layout.my_fans_act_sub_page, null);
        // Binding has to come before initList, which already uses refreshLayout and fans_listview.
        ButterKnife.bind(this, rootView);

        initList();


        // Runs after initList because the response callback uses both mFansRListAdapter and
        // refreshLayout.
        getData(true);

    }

    public View getRootView() {
        return rootView;
    }

    private void initList() {

        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {


                // The reload starts 200 ms after the pull gesture and always goes back to page 1.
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
            public void onLoadMore(RefreshLayout refreshlayout) {


                // Same 200 ms delay, but it asks for the next page.
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        getData(false);
                    }
                }, 200);

            }
        });


        mFansRListAdapter = new FansRListAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mTheFansDetailsActivity, RecyclerView.VERTICAL, false);
        fans_listview.setLayoutManager(layoutManager);
        fans_listview.setAdapter(mFansRListAdapter);

    }

    /**
     * A true isFrist resets to page 1, turns load-more back on and shows the small animation. A
     * false one moves to the next page with no animation. Example: with pages 1 and 2 loaded,
     * pageNo is 2; a load-more asks for 3, and a failure returns pageNo to 2.
     */
    public void getData(final boolean isFrist) {


        HttpReqAnim.emHttpReqAnim anim = HttpReqAnim.emHttpReqAnim.HRA_NONE;
        if (isFrist == true) {
            pageNo = 1;
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            anim = HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM;
        } else {
            pageNo++;
        }

        HashMap<String, Object> map = new HashMap<>();

        map.put("pageNo", pageNo);
        map.put("size", EACH_PAGE_COUNT);
        // reqPageNo records the page this request asked for. A rollback then only happens if no
        // other getData call has changed pageNo in the meantime, for example a refresh that reset
        // it to 1.
        final int reqPageNo = pageNo;

        mTheFansBaseInfo.fill(map);


        List<String> requestWeight = new ArrayList<>();
        requestWeight.add("all");
        mYouweiHttpService.postRequest(anim, "user/rFansInfo", map, false, requestWeight, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {

                // The JSON is parsed before switching threads. Only the list and refresh-layout
                // updates run inside runOnUiThread.
                final TheRFansBean fansBean = JSON.parseObject(response, TheRFansBean.class);

                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (YouweiHttpService.isSucessed(fansBean.getCode())) {
                            final List<TheRFansBean.DatasBean.RFansInfoListBean> fansListBeans = fansBean.getDatas().getRFansInfoList();

                            // More pages are offered only for a full page with a nonzero has-next
                            // flag. Example: 10 rows with the flag set keep load-more on, while 7
                            // rows, or a null list, turn it off.
                            if (fansListBeans != null
                                    && fansListBeans.size() >= EACH_PAGE_COUNT
                                    && fansBean.getDatas().getIsRHasNext()!= 0) {
                                refreshLayout.setEnableLoadMore(true);
                                refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                                refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
                            }

                            // A first page replaces the list even if it is null, which
                            // getItemCount treats as empty. Later pages are appended only when
                            // non-null.
                            if (isFrist) {
                                mAllFansListData = fansListBeans;
                            } else {
                                if (fansListBeans != null) {
                                    mAllFansListData.addAll(fansListBeans);
                                }
                            }
                            mFansRListAdapter.notifyDataSetChanged();
                        } else if (!isFrist && pageNo == reqPageNo) {
                            pageNo--;
                        }


                        // Both are called because the code does not track which gesture started
                        // the request.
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

                        // Same rollback as for an unsuccessful code, so a network error does not
                        // skip a page.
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
                // Repeats with the same mode. After a rolled-back load-more from 3 to 2, this
                // increments to 3 again and so re-requests the page that failed.
                getData(isFrist);
            }
        });

    }


    /**
     * Holds one row's views, bound from the row layout by ButterKnife in the constructor.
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


    /**
     * Inflates one my_fans_list_item per row and fills it from mAllFansListData by position.
     */
    public class FansRListAdapter extends RecyclerView.Adapter<MessageAdapterHolder> {

        private LayoutInflater mLayoutInflater;

        public FansRListAdapter() {
            mLayoutInflater = LayoutInflater.from(mTheFansDetailsActivity);
        }

        @Override
        public MessageAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.my_fans_list_item, parent, false);
            return new MessageAdapterHolder(view);
        }

        @Override
        public void onBindViewHolder(MessageAdapterHolder holder, final int position) {

            // Skips binding for any position beyond the current list, leaving the row with
            // whatever it showed before.
            if (position >= mAllFansListData.size()) {
                return;
            }

            TheRFansBean.DatasBean.RFansInfoListBean fansListBean = mAllFansListData.get(position);

            holder.name.setText(fansListBean.getFansName());
            YwTagsWidget.showYwTag(mTheFansDetailsActivity, fansListBean.getFansRoleName(), holder.ywTagLayout);
            holder.moblie.setText(fansListBean.getFansMobile());

            // The counts are turned into text by string concatenation, while the two profit values
            // go through CommonUtils.formatMoney.
            holder.ctsl_val.setText("" + fansListBean.getFansTeamCount());
            holder.xjfs_val.setText("" + fansListBean.getFansDFansCount());
            holder.ptsy_val.setText(CommonUtils.formatMoney(fansListBean.getFansTeamProfit()));
            holder.ggsy_val.setText(CommonUtils.formatMoney(fansListBean.getFansAdProfit()));
            // The more icon is hidden on every row of this list.
            holder.more_icon.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // A null list, which a first page without data can leave behind, shows as zero rows.
            return mAllFansListData == null ? 0 : mAllFansListData.size();
        }
    }


}
