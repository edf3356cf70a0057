/*
 * Shows a paged, pull-to-refresh list of goods teams in one of three modes chosen by type: a
 * category listing, a history listing, or the user's own teams filtered by status. Constructor
 * values are copied into the arguments and read back in l_onCreateView, which then wires the
 * refresh layout and adapter and loads page 1. The initial load, refresh and load-more share
 * pageNo and httpType, and the response handler reads httpType to decide whether to append data or
 * replace it. Item taps open a goods detail screen or an order detail screen, depending on the
 * mode.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportFragment;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.base.rx.BaseObserver;
import com.selvatro.app.bean.BaseResp;
import com.selvatro.app.framework_util.ui_tool.ToastUtil;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter.AdapterLoadMoreView;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter.QmptGoodsListAdapter;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsTeamsInfo;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsTeamsList;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.QmptHistoryListReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.QmptListReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.service.QmptService;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity.QmptGoodsDetailActivity;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity.QmptOrderDetailActivity;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.view.QmptView;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;

public class QmptGoodsListFragment extends BaseSupportFragment implements QmptView, OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    private View mView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recy)
    RecyclerView recy;
    /**
     * Defaults to -1 and is set only by the (type, status) constructor. It is sent only with
     * MY_GOODS_TEAMS requests.
     */
    private int status = -1;
    private int pageSize = 20;
    /**
     * 1-based page index: reset to 1 on init and refresh, and raised by one before each load-more
     * request.
     */
    private int pageNo = 1;

    /**
     * Stays 0 unless the (type, long) constructor sets it, and is used only by GOODS_TEAMS_LIST
     * requests.
     */
    private long teamCategoryId;

    /**
     * These three values pick the endpoint in getListData and the tap behaviour in onItemClick. A
     * type that matches none of them makes getListData send no request.
     */
    public static final String GOODS_TEAMS_LIST = "goodsTeams";
    public static final String HISTORY_GOODS_TEAMS = "historyGoodsTeams";
    public static final String MY_GOODS_TEAMS = "myGoodsTeams";

    private QmptGoodsListAdapter qmptGoodsListAdapter;

    private String type;

    /**
     * Leaves every field at its default; a re-created fragment gets its values back from the
     * arguments in l_onCreateView.
     */
    public QmptGoodsListFragment() {
    }

    public QmptGoodsListFragment(String type) {
        this.type = type;
        keepArguments();
    }

    public QmptGoodsListFragment(String type, int status) {
        this.type = type;
        this.status = status;
        keepArguments();
    }

    public QmptGoodsListFragment(String type, long teamCategoryId) {
        this.type = type;
        this.teamCategoryId = teamCategoryId;
        keepArguments();
    }

    /** Keeps the constructor's values in the arguments, so a fragment the system re-creates gets them back. */
    private void keepArguments() {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("status", status);
        args.putLong("teamCategoryId", teamCategoryId);
        setArguments(args);
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i("l_onCreateView");
        // Arguments override the fields. Because keepArguments writes all three keys, status comes
        // back as -1 when only the type was given.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            status = getArguments().getInt("status");
            teamCategoryId = getArguments().getLong("teamCategoryId");
        }
        if (mView == null) {
            mView = inflater.inflate(R.layout.hp_qmpt_fm_page, null, false);
            ButterKnife.bind(this, mView);
        }
        // These run on every call, even when mView is cached. Each call builds a new adapter and
        // requests the first page again.
        initWidget();
        initData();
        return mView;
    }

    /**
     * Forwarded to the list's direct parent. It needs recy to be bound, which happens in
     * l_onCreateView.
     */
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        recy.getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {

    }

    private void initData() {
        // "httpInit" marks a first load, which the response handler treats like a refresh,
        // replacing the data instead of appending to it.
        httpType = "httpInit";
        pageNo = 1;
        getListData();
    }

    /**
     * Each mode builds its request from the current pageNo and pageSize. For example, after two
     * load-mores pageNo is 3, so the request asks for page 3 of 20-item pages.
     */
    private void getListData() {
        switch (type) {
            case GOODS_TEAMS_LIST:
                QmptListReq qmptListReq = new QmptListReq(teamCategoryId, pageSize, pageNo);
                httpRequestData(RetrofitFactory.getInstence().getService(QmptService.class).getQmptList(qmptListReq));
                break;
            case HISTORY_GOODS_TEAMS:
                QmptHistoryListReq historyListReq = new QmptHistoryListReq(pageSize, pageNo);
                httpRequestData(RetrofitFactory.getInstence().getService(QmptService.class).getHistoryGoodsTeams(historyListReq));
                break;
            case MY_GOODS_TEAMS:
                QmptHistoryListReq myListReq = new QmptHistoryListReq(pageSize, pageNo, status);
                httpRequestData(RetrofitFactory.getInstence().getService(QmptService.class).getMyGoodsTeams(myListReq));
                break;
        }
    }

    /**
     * The network single is auto-disposed when this fragment's lifecycle ends, so a late response
     * is not delivered to a torn-down view. Only onSuccess is overridden here, and the rest is
     * left to BaseObserver.
     */
    private void httpRequestData(Single<BaseResp<GoodsTeamsList>> single) {
        BaseObservable.getNetSingle(single)
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<GoodsTeamsList>(this) {
                    @Override
                    public void onSuccess(GoodsTeamsList goodsTeamsList) {
                        // Load-more appends the page, then sets both the refresh layout's
                        // load-more switch and the adapter's load-more state from hasNext.
                        if (QmptGoodsListFragment.this.httpType.equals("httpLoadMore")) {
                            qmptGoodsListAdapter.addData(goodsTeamsList.getGoodsTeams());
                            if (goodsTeamsList.isHasNext()) {
                                refreshLayout.setEnableLoadMore(true);
                                qmptGoodsListAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                                qmptGoodsListAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        } else {
                            // An empty first page shows the no-data view and leaves the adapter's
                            // current items untouched; a non-empty one replaces them.
                            if (goodsTeamsList.getGoodsTeams().size() == 0) {
                                QmptGoodsListFragment.this.showNoData();
                            } else {
                                qmptGoodsListAdapter.setNewInstance(goodsTeamsList.getGoodsTeams());
                            }
                            if (!goodsTeamsList.isHasNext()) {
                                refreshLayout.setEnableLoadMore(false);
                                qmptGoodsListAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                                qmptGoodsListAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Both spinners are stopped only in this branch, because the load-more
                            // branch ends paging through the adapter's load-more module instead.
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }


    private void initWidget() {
        refreshLayout.setOnRefreshListener(this);
        // Load-more on the refresh layout starts disabled and is turned on only after a response
        // reports hasNext.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setDisableContentWhenRefresh(true);

        // A new empty adapter is built on each call, so any earlier list contents are dropped
        // until the first page arrives.
        qmptGoodsListAdapter = new QmptGoodsListAdapter(R.layout.qmpt_list_item_layout, new ArrayList<>());
        qmptGoodsListAdapter.setPtType(type);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setAlignItems(2);
        flexboxLayoutManager.setJustifyContent(3);
        recy.setLayoutManager(flexboxLayoutManager);
        qmptGoodsListAdapter.getLoadMoreModule().setLoadMoreView(new AdapterLoadMoreView());
        // The adapter's load-more module calls onLoadMore when the user reaches the end of the
        // list.
        qmptGoodsListAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        recy.setAdapter(qmptGoodsListAdapter);
        qmptGoodsListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // position indexes the adapter's data directly, and the cast expects every item to be a
        // GoodsTeamsInfo.
        GoodsTeamsInfo goodsTeamsInfo = (GoodsTeamsInfo) qmptGoodsListAdapter.getData().get(position);
        // In category mode, a tap always opens the goods detail. In the other modes, the order
        // detail opens only when both ids are positive; otherwise a toast message is shown
        // instead.
        if (type.equals(GOODS_TEAMS_LIST)) {
            QmptGoodsDetailActivity.startThisAct(getContext(), goodsTeamsInfo.getGoodsTeamId());
        } else {
            if (goodsTeamsInfo.getGoodsTeamId() <= 0 || goodsTeamsInfo.getGoodsTeamOrderId() <= 0) {
                ToastUtil.show("很遗憾，这个拼团未成功,请再看看别的吧~");
            } else {
                Intent intent = new Intent(getActivity(), QmptOrderDetailActivity.class);
                intent.putExtra("goodTeamsId", goodsTeamsInfo.getGoodsTeamId());
                intent.putExtra("goodsTeamOrderId", goodsTeamsInfo.getGoodsTeamOrderId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same as initData apart from the marker; the handler treats both alike, and it ends the
        // pull-to-refresh spinner.
        httpType = "httpRefresh";
        pageNo = 1;
        getListData();
    }

    @Override
    public void onLoadMore() {
        LogUtils.i("onLoadMore");
        httpType = "httpLoadMore";
        // Raised before the request, so getListData asks for the next page. For example, page 1
        // becomes a request for page 2.
        pageNo++;
        getListData();
    }

    @Override
    public void l_onResumeFragment() {

    }

    @Override
    public void l_onHideFragment() {

    }
}
