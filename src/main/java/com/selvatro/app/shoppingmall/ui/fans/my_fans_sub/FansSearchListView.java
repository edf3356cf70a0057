/*
 * Shows paged fan search results for a mobile number in a pull-to-refresh RecyclerView that sits
 * inside an existing view tree. doSearhKey stores the typed number and either shows the result
 * panel and loads page 1, or hides the panel and brings the tabs back. Pull-down and pull-up
 * gestures call getData after a 200 ms delay. getData posts to user/searchFans and, on the UI
 * thread, replaces or extends mAllFansListData, advances pageNo and turns load-more on or off.
 * FansListAdapter renders that shared list and opens the detail screen for a tapped row.
 */
package com.selvatro.app.shoppingmall.ui.fans.my_fans_sub;

import android.content.Context;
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
import com.selvatro.app.bean.SearchFansBean;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.fans.TheFansDetailsActivity;
import com.selvatro.app.shoppingmall.widget.YwTagsWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FansSearchListView {
    /**
     * A full page holds 10 rows. A shorter page is taken as the last one.
     */
    private final int EACH_PAGE_COUNT = 10;
    private Context mContext;
    private YouweiHttpService mYouweiHttpService;
    /**
     * Search term sent as mobileNo with every request. Only doSearhKey sets it, so a fetch before
     * the first search sends null.
     */
    private String mobileNo;
    @BindView(R.id.search_fans_listview)
    RecyclerView search_fans_listview;
    @BindView(R.id.search_refreshLayout)
    SmartRefreshLayout search_refreshLayout;
    /**
     * Rows shown by the adapter. A refresh replaces this reference with the response list; a
     * load-more appends to it.
     */
    private List<SearchFansBean.DatasBean.SFansDtoListBean> mAllFansListData = new ArrayList<>();
    @BindView(R.id.search_Layout)
    View search_Layout;

    /**
     * Last page loaded successfully. It changes only when a response succeeds.
     */
    private int pageNo = 1;
    public FansSearchListView(Context context, YouweiHttpService youweiHttpService, View parent) {
        this.mContext = context;
        this.mYouweiHttpService = youweiHttpService;
        // Binding must happen before initList, which uses the bound views. mContext must be set
        // before initList as well, because the adapter takes its inflater from it.
        ButterKnife.bind(this, parent);
        initList();
    }

    private void initList() {
        // Keeps load-more available even when the first page does not fill the screen.
        search_refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        search_refreshLayout.setDisableContentWhenRefresh(true);
        search_refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        search_refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        search_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The fetch runs 200 ms later on the UI thread. Passing true restarts at page 1.
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        getData(true);
                    }
                }, 200);
            }
        });
        search_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        // Passing false asks for the page after pageNo.
                        getData(false);
                    }
                }, 200);
            }
        });

        mFansListAdapter = new FansListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        //垂直布局
        search_fans_listview.setLayoutManager(linearLayoutManager);
        //为RV设置适配器
        search_fans_listview.setAdapter(mFansListAdapter);

        // Results stay hidden until doSearhKey receives a non-empty number.
        search_Layout.setVisibility(View.GONE);
    }

    /**
     * Loads one page. isFrist true restarts at page 1 and re-enables load-more; false requests
     * pageNo + 1. The requested page is fixed in reqPageNo so the callback can commit it only on
     * success. For example, with pageNo 3 a load-more asks for 4, and pageNo becomes 4 only if the
     * response code succeeds, so a failed load-more asks for 4 again next time.
     */
    private void getData(boolean isFrist) {
        HttpReqAnim.emHttpReqAnim httpReqAnim = HttpReqAnim.emHttpReqAnim.HRA_NONE;
        if (isFrist) {
            pageNo = 1;
            search_refreshLayout.setEnableLoadMore(true);
            search_refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        }
        final int reqPageNo = isFrist ? 1 : pageNo + 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobileNo", mobileNo);
        params.put("pageNo", reqPageNo);

        List<String> tagList = new ArrayList<>();
        tagList.add("all");
        // Queued POST to user/searchFans. Both onResponse and onErrorResponse finish the refresh
        // and load-more indicators.
        mYouweiHttpService.postRequestAsQueue(httpReqAnim, "user/searchFans", params, false, tagList, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // Parsing happens on the callback's thread. Only the list and view updates are
                // posted to the UI thread.
                SearchFansBean searchFansBean = JSON.parseObject(response, SearchFansBean.class);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (YouweiHttpService.isSucessed(searchFansBean.getCode())) {
                            pageNo = reqPageNo;
                            List<SearchFansBean.DatasBean.SFansDtoListBean> fansList = searchFansBean.getDatas().getSFansDtoList();
                            // Load-more stays on only for a full page whose isSHasNext flag is
                            // non-zero. For example, 10 rows with flag 1 keep it on, while 7 rows
                            // or flag 0 turn it off.
                            if (fansList != null && fansList.size() >= EACH_PAGE_COUNT && searchFansBean.getDatas().getIsSHasNext() != 0) {
                                search_refreshLayout.setEnableLoadMore(true);
                                search_refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
                            } else {
                                search_refreshLayout.setEnableLoadMore(false);
                                search_refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
                            }

                            // A refresh drops earlier rows by taking the new list itself, which
                            // may be null. getItemCount treats null as empty.
                            if (isFrist) mAllFansListData = fansList;
                            else if (fansList != null) mAllFansListData.addAll(fansList);
                            mFansListAdapter.notifyDataSetChanged();
                        }
                        // Runs whether or not the code succeeded, so a failed response still ends
                        // the spinner and leaves the old rows in place.
                        search_refreshLayout.finishLoadMore();
                        search_refreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        search_refreshLayout.finishLoadMore();
                        search_refreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                // Retries with the same mode. A retried refresh restarts at page 1, and a retried
                // load-more asks for the same next page.
                getData(isFrist);
            }
        });
    }

    private FansListAdapter mFansListAdapter;

    public class FansListAdapter extends RecyclerView.Adapter<MessageAdapterHolder> {

        /**
         * Built when the adapter is created, so it relies on mContext already being set.
         */
        private LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);

        @Override
        public MessageAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new MessageAdapterHolder(mLayoutInflater.inflate(R.layout.my_fans_list_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(MessageAdapterHolder holder, int position) {
            // Skips binding for positions past the current list size.
            if (position >= mAllFansListData.size()) return;

            SearchFansBean.DatasBean.SFansDtoListBean item = mAllFansListData.get(position);

            holder.name.setText(item.getFansName());
            YwTagsWidget.showYwTag(mContext, item.getFansRoleName(), holder.ywTagLayout);
            holder.moblie.setText(item.getFansMobile());

            // Concatenating with an empty string turns the count into a String, so setText shows
            // it as text.
            holder.ctsl_val.setText(item.getFansTeamCount() + "");
            holder.xjfs_val.setText(item.getFansDFansCount() + "");
            holder.ptsy_val.setText(CommonUtils.formatMoney(item.getFansTeamProfit()));
            holder.ggsy_val.setText(CommonUtils.formatMoney(item.getFansAdProfit()));

            // A new listener is set on each bind, so a tap opens details for the row currently
            // shown in this recycled holder.
            holder.item_layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    TheFansDetailsActivity.startThisAct(mContext,item.getFansId()+"",item.getFansName(),item.getFansRoleName(),item.getFansMobile(),
                            item.getFansTeamCount()+"",item.getFansTeamProfit()+"",item.getFansDFansCount()+"",item.getFansAdProfit()+"");
                }
            });
        }

        @Override
        public int getItemCount() {
            // A refresh may store a null list, which is reported here as zero rows.
            if (mAllFansListData==null) return 0;
            return mAllFansListData.size();
        }
    }

    class MessageAdapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.ywTagLayout)
        LinearLayout ywTagLayout;

        @BindView(R.id.moblie)
        TextView moblie;
        @BindView(R.id.ctsl_val)
        TextView ctsl_val;
        @BindView(R.id.xjfs_val)
        TextView xjfs_val;
        @BindView(R.id.ptsy_val)
        TextView ptsy_val;
        @BindView(R.id.ggsy_val)
        TextView ggsy_val;
        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.item_layout)
        View item_layout;

        public MessageAdapterHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with the current search text. A non-empty number swaps the tab strip for the result
     * list and loads page 1. An empty one restores the tabs without clearing earlier results.
     */
    public void doSearhKey(String mobileNo,View ll_tabs) {
        this.mobileNo = mobileNo;
        if (StringUtil.isNotEmpty(mobileNo)) {
            search_Layout.setVisibility(View.VISIBLE);
            ll_tabs.setVisibility(View.GONE);

            getData(true);
        } else {
            search_Layout.setVisibility(View.GONE);
            ll_tabs.setVisibility(View.VISIBLE);
        }
    }

    public void initData() {
        // Loads page 1 only when no rows are held yet, so showing the view again does not refetch
        // an existing list.
        if (mFansListAdapter==null||mFansListAdapter.getItemCount()<=0) {
            getData(true);
        }
    }


}
