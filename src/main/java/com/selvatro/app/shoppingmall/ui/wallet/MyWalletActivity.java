/*
 * Shows a paged list of wallet income entries under two running totals, and reloads it on each
 * resume, pull-down, load-more and filter change. Every load goes through getData, which posts
 * lastId, the chosen type and a page size to "user/accountDetails". On the UI thread it then
 * updates the totals, the filter choices, the load-more state and the shared mAllIncomeList that
 * IncomeAdapter renders. A first-page request resets lastId and bumps mReqSeq, so a response from
 * a superseded request only stops the refresh indicators. showFilter builds the type picker from
 * each response, and picking a new type restarts from the first page.
 */
package com.selvatro.app.shoppingmall.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.bean.WalletIncomeBean;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.http.HttpReqCallback;
import com.selvatro.app.http.YouweiHttpService;
import com.selvatro.app.http.load_anim.HttpReqAnim;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.shoppingmall.widget.choose.PopWindowChoose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的钱包
 *
 */
public class MyWalletActivity extends BaseSupportActivity {

    @BindView(R.id.title_right_txt)
    TextView title_right_txt;

    @BindView(R.id.ljsy_value)
    TextView ljsy_value;

    @BindView(R.id.bysy_value)
    TextView bysy_value;

    @BindView(R.id.tixian_btn)
    View tixian_btn;


    @BindView(R.id.filter_layout)
    View filter_layout;

    @BindView(R.id.filter_text)
    TextView filter_text;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.income_listview)
    RecyclerView income_listview;

    /**
     * Page size sent as "size"; a returned page shorter than this is treated as the last one even
     * if the server reports more.
     */
    private final int EACH_PAGE_COUNT = 10;

    /**
     * Paging cursor: zero for a first-page request, then replaced by the lastId of each applied
     * response and sent back on load-more.
     */
    private int lastId = 0;
    /**
     * Type sent with every request; stays zero until the user picks a different entry in the
     * filter popup.
     */
    private int mFilterType = 0;

    private IncomeAdapter mIncomeAdapter;
    /**
     * Rows read by IncomeAdapter; a first page replaces it outright (possibly with null) and later
     * pages are appended.
     */
    private List<WalletIncomeBean.DatasBean.ListBean> mAllIncomeList;
    private PopWindowChoose mPopWindowChoose;
    /**
     * Increased on every first-page request; responses carrying an older value are not applied.
     */
    private int mReqSeq = 0;

    /**
     * Returns without opening anything when LoginChecker says a login prompt is needed.
     */
    public static void startThisAct(Context context) {
        if (LoginChecker.isNeedShowLoginAlter(context)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = LayoutInflater.from(this).inflate(R.layout.yw_wallet_act,null);
        setContentView(mainView);
        ButterKnife.bind(this, mainView);

        initHeadView("钱包明细",true);

        // Stays hidden until a response carries a non-empty type list; see showFilter.
        filter_layout.setVisibility(View.GONE);

        mPopWindowChoose = new PopWindowChoose();

        bindView();
    }

    private void bindView() {
        // Load-more may fire even when the rows do not fill the screen; getData later turns both
        // load-more flags on or off per response.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

        //刷新时是否禁止内容区域的操作
        refreshLayout.setDisableContentWhenRefresh(true);
        //是否启用下拉刷新功能
        refreshLayout.setEnableRefresh(true);
        //是否启用上拉加载功能
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both listeners wait 200 ms on the UI thread before loading; refresh asks for the
                // first page, load-more for the page after lastId.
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

        // The adapter reads mAllIncomeList directly, so calling notifyDataSetChanged after each
        // change to that list is what redraws the rows.
        mIncomeAdapter = new IncomeAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        income_listview.setLayoutManager(layoutManager);
        income_listview.setAdapter(mIncomeAdapter);
    }

    /**
     * Bound only to the cash-out button, which opens CashOutActivity; any other id is ignored.
     */
    @OnClick({R.id.tixian_btn})
    void clickCb(View view) {
        switch (view.getId()) {
            case R.id.tixian_btn:
                CashOutActivity.startThisAct(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the first page on every resume, including the one right after onCreate and when
        // coming back from CashOutActivity.
        getData(true);
    }

    /**
     * isFrist true resets paging and re-enables load-more; false continues from lastId. Only
     * first-page requests show the small loading animation.
     */
    private void getData(boolean isFrist) {

        HttpReqAnim.emHttpReqAnim reqAnim = HttpReqAnim.emHttpReqAnim.HRA_NONE;

        if (isFrist) {
            lastId = 0;

            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

            reqAnim = HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM;
            // Makes any in-flight request stale. Example: a refresh is tagged 3; a filter change
            // before it returns raises mReqSeq to 4, so the response tagged 3 is dropped and only
            // ends the indicators.
            mReqSeq++;
        }
        // Load-more requests reuse the current value, so their data is dropped only if a
        // first-page request starts after them.
        final int reqSeq = mReqSeq;

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("lastId", lastId);
        hashMap.put("type", mFilterType);
        hashMap.put("size", EACH_PAGE_COUNT);

        List<String> ret_key = new ArrayList<>();
        ret_key.add("all");

        mYouweiHttpService.postRequest(reqAnim, "user/accountDetails", hashMap, false, ret_key, new HttpReqCallback() {
            @Override
            public void onResponse(String responseStr) {

                // Parsed on the callback's thread; views are touched only inside the runnable
                // posted to the UI thread.
                final WalletIncomeBean walletIncomeBean = JSON.parseObject(responseStr, WalletIncomeBean.class);

                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stale or unsuccessful responses skip every update but still reach
                        // finishLoadMore and finishRefresh below.
                        if (reqSeq == mReqSeq && YouweiHttpService.isSucessed(walletIncomeBean.getCode())) {
                            ljsy_value.setText("" + walletIncomeBean.getDatas().getAccount().getTotalMoney());
                            bysy_value.setText("" + walletIncomeBean.getDatas().getAccount().getMonthMoney());

                            showFilter(walletIncomeBean.getDatas().getTypeList());

                            // Load-more stays on only when this page is full and hasNext is true.
                            // With size 10, a page of 7 rows or a null list turns it off whatever
                            // hasNext says.
                            List<WalletIncomeBean.DatasBean.ListBean> incomeEachPageList = walletIncomeBean.getDatas().getList();
                            //判断还有没有下一页
                            if (incomeEachPageList != null && incomeEachPageList.size() >= EACH_PAGE_COUNT) {
                                if (walletIncomeBean.getDatas().isHasNext()) {
                                    refreshLayout.setEnableLoadMore(true);
                                    refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
                                } else {
                                    refreshLayout.setEnableLoadMore(false);
                                    refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
                                }
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                                refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
                            }
                            //获取上次查询的最后一个id
                            lastId = walletIncomeBean.getDatas().getLastId();
                            // A first page replaces the list reference, so a null page empties the
                            // adapter; a later page is appended, and a null one leaves the list
                            // unchanged.
                            if (isFrist) {
                                mAllIncomeList = incomeEachPageList;
                            } else if (incomeEachPageList != null) {
                                if (mAllIncomeList == null) {
                                    mAllIncomeList = new ArrayList<>();
                                }
                                mAllIncomeList.addAll(incomeEachPageList);
                            }
                            mIncomeAdapter.notifyDataSetChanged();
                        }
                        // Both indicators are stopped whether or not the data was applied.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
            }

            // On failure the rows, totals and lastId stay as they were; only the indicators are
            // stopped.
            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                // Retries with the same isFrist; a first-page retry resets lastId and increments
                // mReqSeq again.
                getData(isFrist);
            }
        });
    }

    /**
     * Runs for each applied response. It hides the filter when the type list is null or empty;
     * otherwise it shows the filter and rebinds its click listener to the new list.
     */
    private void showFilter(final List<WalletIncomeBean.DatasBean.TypeListBean> typeList) {

        if (typeList == null || typeList.size() <= 0) {
            filter_layout.setVisibility(View.GONE);
            return;
        }

        filter_layout.setVisibility(View.VISIBLE);

        // Titles are kept in typeList order, so the index the popup returns picks the matching
        // type.
        final List<String> chooseList = new ArrayList<>();

        for (int i=0; i<typeList.size(); i++) {
            chooseList.add(typeList.get(i).getTitle());
        }

        filter_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPopWindowChoose.showDialog(MyWalletActivity.this, filter_layout, chooseList, new PopWindowChoose.PwcChooseCB() {
                    @Override
                    public void choosedCallback(int choosedIndex) {
                        int choosedNewType = typeList.get(choosedIndex).getType();

                        // Choosing the current type again does nothing; a new type updates the
                        // label and reloads from the first page, which also bumps mReqSeq.
                        if (choosedNewType != mFilterType) {
                            mFilterType = choosedNewType;
                            filter_text.setText(typeList.get(choosedIndex).getTitle());
                            getData(true);
                        }
                    }

                    @Override
                    public void choosedCancel() {
                    }
                });
            }
        });
    }

    /**
     * Holds the four text views of one income row, filled by IncomeAdapter.onBindViewHolder.
     */
    class IncomeAdapterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.value1)
        TextView value1;

        @BindView(R.id.value2)
        TextView value2;

        @BindView(R.id.value3)
        TextView value3;

        @BindView(R.id.value4)
        TextView value4;

        public IncomeAdapterHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Inner class, so it reads the activity's mAllIncomeList instead of holding its own copy.
     */
    public class IncomeAdapter extends RecyclerView.Adapter<IncomeAdapterHolder> {

        private LayoutInflater mLayoutInflater;

        public IncomeAdapter(Activity activity) {
            mLayoutInflater = LayoutInflater.from(activity);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, which covers the time before any response and a
            // first page with no list.
            return mAllIncomeList == null ? 0 :mAllIncomeList.size();
        }

        @Override
        public void onBindViewHolder(final IncomeAdapterHolder holder, int position) {

            if (position >= mAllIncomeList.size()) {
                return;
            }

            WalletIncomeBean.DatasBean.ListBean listBean = mAllIncomeList.get(position);
            // Shows type info, sender name, money formatted by CommonUtils.formatMoney, and time,
            // in that order.
            holder.value1.setText(listBean.getTypeInfo());
            holder.value2.setText(listBean.getFromUname());
            holder.value3.setText(CommonUtils.formatMoney(listBean.getMoney()));
            holder.value4.setText(listBean.getTime());
        }

        @Override
        public IncomeAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for layout params but not attached; RecyclerView adds it
            // itself.
            View itemView = mLayoutInflater.inflate(R.layout.yw_wallet_act_item, parent, false);
            IncomeAdapterHolder holder = new IncomeAdapterHolder(itemView);
            return holder;
        }
    }
}
