/*
 * Builds the paged list of fans shown on one page of MyFansActivity. The constructor inflates the
 * page layout, binds the refresh layout and RecyclerView, sets up the list and starts loading page
 * one. Pull-to-refresh and load-more each wait 200 ms on the UI thread, then call getData. getData
 * posts a page request and, on the UI thread, hands the response to the activity header, replaces
 * or extends mAllFansListData and refreshes the adapter. pageNo is shared by all requests: it is
 * reset or advanced before each one and rolled back when a load-more page fails.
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
import com.selvatro.app.bean.MyFansBean;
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

/**
 * description : 我的粉丝 列表
 */
public class FansDListView {
    /**
     * Page size sent as size, and also the full-page threshold: a reply with fewer rows turns
     * load-more off.
     */
    private final int EACH_PAGE_COUNT = 10;
    private MyFansActivity mMyFansActivity;
    private View rootView;
    private FansDListAdapter mFansDListAdapter;
    private YouweiHttpService mYouweiHttpService;
    /**
     * Read directly by the adapter. A refresh replaces this reference with the response list,
     * which may be null, so getItemCount checks for null.
     */
    private List<MyFansBean.DatasBean.DFansInfoListBean> mAllFansListData = new ArrayList<>();
    /**
     * 1-based number of the page last requested.
     */
    private int pageNo = 1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fans_listview)
    RecyclerView fans_listview;

    public FansDListView(MyFansActivity activity, YouweiHttpService youweiHttpService) {
        mMyFansActivity = activity;
        mYouweiHttpService = youweiHttpService;

        // Inflated with no parent; the caller attaches the view returned by getRootView.
        rootView = LayoutInflater.from(mMyFansActivity).inflate(R.layout.my_fans_act_sub_page, null);
        ButterKnife.bind(this, rootView);

        initList();
        // The first load uses the small loading animation, because it runs as a refresh.
        getData(true);
    }

    public View getRootView() {
        return rootView;
    }

    private void initList() {
        // Load-more starts enabled even on a short list; getData turns it off once a reply shows
        // there is no further page.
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
        LinearLayoutManager manager = new LinearLayoutManager(mMyFansActivity, RecyclerView.VERTICAL, false);
        fans_listview.setLayoutManager(manager);
        fans_listview.setAdapter(mFansDListAdapter);
    }

    /**
     * isFrist true resets to page 1, re-enables load-more and shows a small loading animation;
     * false advances pageNo and shows no animation.
     */
    public void getData(final boolean isFrist) {
        HttpReqAnim.emHttpReqAnim emHttpReqAnim = HttpReqAnim.emHttpReqAnim.HRA_NONE;

        if (isFrist) {
            pageNo = 1;
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            emHttpReqAnim = HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM;
        } else {
            pageNo++;
        }

        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("pageNo", pageNo);
        mHashMap.put("size", EACH_PAGE_COUNT);
        // This captures the page sent, so a failure rolls pageNo back only if no later request has
        // changed it. Example: pageNo 3, load-more sends 4 and fails while pageNo is still 4, so
        // pageNo returns to 3 and the next load-more asks for 4 again.
        final int reqPageNo = pageNo;

        List<String> noEncryptKeyList = new ArrayList<>();
        noEncryptKeyList.add("all");

        // The reply is parsed in the callback and then handled on the UI thread, since the
        // handling touches views and the shared list.
        mYouweiHttpService.postRequest(emHttpReqAnim, "user/myFans", mHashMap, false, noEncryptKeyList, new HttpReqCallback() {
            @Override
            public void onResponse(String responseStr) {
                final MyFansBean fansBean = JSON.parseObject(responseStr, MyFansBean.class);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (YouweiHttpService.isSucessed(fansBean.getCode())) {
                            mMyFansActivity.setHeadData(fansBean);
                            List<MyFansBean.DatasBean.DFansInfoListBean> daLiList = fansBean.getDatas().getDFansInfoList();

                            // Load-more stays on only for a full page with more pages reported.
                            // For example, 10 rows with isDHasNext 1 keeps it on; 7 rows, or
                            // isDHasNext 0, turns it off.
                            if (daLiList != null && daLiList.size() >= EACH_PAGE_COUNT && fansBean.getDatas().getIsDHasNext() != 0) {
                                refreshLayout.setEnableLoadMore(true);
                                refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                                refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
                            }

                            if (isFrist) {
                                // A refresh drops every earlier page and keeps only this one.
                                mAllFansListData = daLiList;
                            } else {
                                if (daLiList != null) {
                                    mAllFansListData.addAll(daLiList);
                                }
                            }

                            mFansDListAdapter.notifyDataSetChanged();
                        } else if (!isFrist && pageNo == reqPageNo) {
                            pageNo = reqPageNo - 1;
                        }
                        // Both finish calls run on every outcome, so whichever gesture started the
                        // request, its indicator stops.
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
                        if (!isFrist && pageNo == reqPageNo) {
                            pageNo = reqPageNo - 1;
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                // Calls getData again with the same flag, so a load-more retry advances pageNo
                // once more from its current, possibly rolled-back, value.
                getData(isFrist);
            }
        });
    }

    /**
     * Holds no copy of the list; it reads mAllFansListData on every call, so any change or
     * replacement of that list must be followed by notifyDataSetChanged.
     */
    public class FansDListAdapter extends RecyclerView.Adapter<MessageAdapterHolder> {
        private LayoutInflater mLayoutInflater;

        public FansDListAdapter() {
            mLayoutInflater = LayoutInflater.from(mMyFansActivity);
        }

        @Override
        public MessageAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageAdapterHolder(mLayoutInflater.inflate(R.layout.my_fans_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageAdapterHolder holder, int position) {

            // A position beyond the current list is skipped, and the row keeps whatever it showed
            // before.
            if (position >= mAllFansListData.size()) return;
            final MyFansBean.DatasBean.DFansInfoListBean item = mAllFansListData.get(position);

            holder.name.setText(item.getFansName());
            YwTagsWidget.showYwTag(mMyFansActivity, item.getFansRoleName(), holder.ywTagLayout);
            holder.moblie.setText(item.getFansMobile());
            // The counts are joined to an empty string because setText with an int would be read
            // as a resource id.
            holder.ctsl_val.setText("" + item.getFansTeamCount());
            holder.xjfs_val.setText("" + item.getFansDFansCount());
            holder.ptsy_val.setText(CommonUtils.formatMoney(item.getFansTeamProfit()));
            holder.ggsy_val.setText(CommonUtils.formatMoney(item.getFansAdProfit()));

            // A new listener is set on every bind, so a recycled row opens the fan it currently
            // shows. All fields are passed to the details screen as strings.
            holder.item_layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    TheFansDetailsActivity.startThisAct(mMyFansActivity, item.getFansId() + "", item.getFansName(), item.getFansRoleName(), item.getFansMobile(),
                            item.getFansTeamCount() + "", item.getFansTeamProfit() + "", item.getFansDFansCount() + "", item.getFansAdProfit() + "");
                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns 0 while a refresh has stored a null list.
            return mAllFansListData == null ? 0 : mAllFansListData.size();
        }
    }

    /**
     * Holds the views of one row, found by id once when the holder is created rather than on every
     * bind.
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
