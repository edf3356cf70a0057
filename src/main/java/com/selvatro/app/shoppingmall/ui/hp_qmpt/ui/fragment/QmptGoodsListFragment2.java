/*
 * Shows one team category's group-buy goods as a two-column grid that loads further pages as the
 * user scrolls. Pull-to-refresh is turned off. The category id arrives through the fragment
 * arguments, is reread when the view is created, and goes into every request. pageNo and the
 * adapter's list are the state shared between requests. Lazy init, or the first resume if no
 * adapter exists yet, builds the adapter and asks for page 1. Each load-more then moves pageNo on
 * and appends the next page, whose hasNext flag decides whether load-more stays on. Tapping a cell
 * opens its detail screen unless the login check stops it.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseRecyclerAdapter;
import com.selvatro.app.base.BaseSupportFragment;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.base.rx.BaseObserver;
import com.selvatro.app.bean.BaseResp;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsTeamsInfo;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.GoodsTeamsList;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.request.QmptListReq;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.service.QmptService;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity.QmptGoodsDetailActivity;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.selvatro.app.ui.image_show.RoundImageView;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 拼团商品列表（按团分类分页加载）
 */
public class QmptGoodsListFragment2 extends BaseSupportFragment {

    private QmptTypeAdapter mQmptTypeAdapter;
    @BindView(R.id.recy)
    RecyclerView qmpt_listview;
    /**
     * -1 means no category; no request is sent while it stays negative.
     */
    private long mLastTeamCategoryId = -1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Both are sent with every request. pageNo is 1-based, rises by one per load-more and falls by
     * one when a request fails.
     */
    private int pageSize = 20;
    private int pageNo = 1;

    public QmptGoodsListFragment2() {
    }

    /**
     * The id also goes into the argument Bundle, because a recreated fragment is built with the
     * no-arg constructor and only its arguments survive.
     */
    public QmptGoodsListFragment2(long teamCategoryId) {
        this.mLastTeamCategoryId = teamCategoryId;
        Bundle args = new Bundle();
        args.putLong("teamCategoryId", teamCategoryId);
        setArguments(args);
    }

    private View mView;
    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Restores the id on a recreated instance; -1 if the key is missing.
            mLastTeamCategoryId = getArguments().getLong("teamCategoryId", -1);
        }
        // The view is inflated and bound once, then reused if the view is requested again, so the
        // bound fields keep pointing at the same views.
        if (null == mView) {
            mView = inflater.inflate(R.layout.hp_qmpt_fm_page, null, false);
            ButterKnife.bind(this, mView);
        }
        MyLog.i("Jpush", "jpush, QmptGoodsListFragment2 l_onCreateView()");
        return mView;
    }
    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        // Each call builds a fresh adapter, so loaded items would be lost if this ran twice;
        // l_onResumeFragment calls it only while no adapter exists.
        mQmptTypeAdapter = new QmptTypeAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        qmpt_listview.setLayoutManager(gridLayoutManager);
        qmpt_listview.setFocusable(false);

        qmpt_listview.setAdapter(mQmptTypeAdapter);
        // Lets load-more fire even when the first page does not fill the screen, and keeps the
        // content from taking touches during a refresh.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        // Only load-more is active; a refresh happens only through reqQmptListData(true).
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next-page request is posted to the UI thread 200 ms later instead of being
                // sent from inside the callback.
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        reqQmptListData(false);
                    }
                },200);
            }
        });
        MyLog.i(TAG, "qmpt2, jpush, initData mLastTeamCategoryId = "+mLastTeamCategoryId);
        reqQmptListData(true);
    }

    @Override
    public void l_onHideFragment() {

    }
    @Override
    public void l_onResumeFragment() {
        MyLog.i("Jpush", "jpush, QmptGoodsListFragment2 l_onResumeFragment()");
        // Covers a resume that arrives before lazy init has built the adapter; the null check
        // keeps the setup from running twice.
        if(null == mQmptTypeAdapter) {
            l_onLazyInitView(null);
        }
    }
    /**
     * With isRefresh true, the list is cleared and paging restarts at page 1; with false, paging
     * moves to the next page. Example: with pages 1 and 2 loaded, a load-more sets pageNo to 3 and
     * asks for up to 20 items of page 3.
     */
    public void reqQmptListData(boolean isRefresh) {
        if (isRefresh) {
            mQmptTypeAdapter.clearData();
            pageNo = 1;
        } else {
            pageNo++;
        }
        // A negative id means no category, so nothing is requested.
        if (mLastTeamCategoryId < 0) {
            MyLog.i(TAG, "qmpt2, reqQmptListData---error mLastTeamCategoryId = "+mLastTeamCategoryId);
            return;
        }
        QmptListReq qmptListReq = new QmptListReq(mLastTeamCategoryId, pageSize, pageNo);
        getNetSingle(RetrofitFactory.getInstence().getService(QmptService.class).getQmptList(qmptListReq));
    }

    /**
     * Runs the request through BaseObservable, rolls pageNo back on error and hands the result to
     * the adapter. AutoDispose ties the subscription to this fragment's lifecycle, so a reply that
     * arrives after the matching lifecycle end is dropped.
     */
    private void getNetSingle(Single<BaseResp<GoodsTeamsList>> single) {
        MyLog.i(TAG, "qmpt2, mLastTeamCategoryId = "+mLastTeamCategoryId +"; pageNo = "+pageNo);
        BaseObservable.getNetSingle(single)
                .doOnError(new Consumer<Throwable>() {
                    // Example: if page 1 fails, pageNo drops to 0, so the next load-more asks for
                    // page 1 again.
                    @Override
                    public void accept(Throwable throwable) {
                        // The page was not loaded, so the next load-more asks for it again.
                        pageNo--;
                    }
                })
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<GoodsTeamsList>(this) {

                    @Override
                    public void onSuccess(GoodsTeamsList goodsTeamsList) {
                        // Appends after the items already shown; a refresh has emptied the list
                        // beforehand.
                        mQmptTypeAdapter.addDatas(goodsTeamsList.getGoodsTeams());
                        // hasNext false turns load-more off, so no request follows the last page.
                        if (goodsTeamsList.isHasNext()) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        // Stops the load-more indicator; finishRefresh does the same for a
                        // refresh.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();

                    }
                });
    }


    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Fills grid cells from GoodsTeamsInfo items. Its click handling uses the enclosing fragment's
     * activity and context.
     */
    public class QmptTypeAdapter extends BaseRecyclerAdapter<GoodsTeamsInfo> {
        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int type) {
            // Inflated against the parent without attaching it, so the grid's layout params apply.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_qmpt_fm_list_item, parent, false);
            return new QmptTypeAdapter.QmptTypeAdapterHolder(itemView);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, final GoodsTeamsInfo data) {
            QmptTypeAdapter.QmptTypeAdapterHolder holderr = (QmptTypeAdapter.QmptTypeAdapterHolder) holder;
            GlideUtils.loadImg(holderr.iv_goods, data.getPic());
            holderr.setText(holderr.tv_persons, data.getPersons() + "人团");
            holderr.setText(holderr.tv_goods_title, data.getTitle());
            holderr.setText(holderr.tv_user_rate, data.getUserRate());
            // The status label stays hidden here. Status 1 still reads as in progress, and any
            // other value reads as ended.
            holderr.tv_pt_status.setVisibility(View.GONE);
            if (1 == data.getStatus()) {
                holderr.setText(holderr.tv_pt_status, "拼团中");
            } else {
                holderr.setText(holderr.tv_pt_status, "已结束");
            }
            // Visibility is set both ways because holders are recycled; without the VISIBLE call,
            // a cell reused after a zero count would stay hidden.
            if (data.getNeedPerson() == 0) {
                holderr.tv_need_person.setVisibility(View.GONE);
            } else {
                holderr.setText(holderr.tv_need_person, "还差"+data.getNeedPerson()+"人成团");
                holderr.tv_need_person.setVisibility(View.VISIBLE);
            }
            // Example: a price that prints as 29.9 gives "￥29.9". The whole string gets 18sp, then
            // ".9" from the dot onward gets 11sp, so the fraction prints smaller. A price with no
            // dot keeps 18sp throughout.
            String strPrice = "￥" + data.getPrice();

            Spannable spannable = new SpannableString(strPrice);
            AbsoluteSizeSpan absoluteSizeSpanSp15 = new AbsoluteSizeSpan(ConvertUtils.sp2px(18));
            spannable.setSpan(absoluteSizeSpanSp15, 0, strPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 注意需要使用SpannableString类对象
            if (strPrice.contains(".")) {
                AbsoluteSizeSpan absoluteSizeSpanSp8 = new AbsoluteSizeSpan(ConvertUtils.sp2px(11));
                spannable.setSpan(absoluteSizeSpanSp8, strPrice.indexOf("."), strPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 注意需要使用SpannableString类对象
            }
            holderr.setText(holderr.tv_goods_price, spannable);
            // Each bind replaces the previous listener, so a recycled cell opens the item it now
            // shows.
            holderr.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // When the login check returns true, the tap ends here and no detail screen
                    // opens.
                    if (LoginChecker.isNeedShowLoginAlter(getActivity())) {
                        return;
                    }
                    QmptGoodsDetailActivity.startThisAct(getContext(), data.getGoodsTeamId());
                }
            });
        }

        /**
         * Its view fields are filled by the generated holder binding during construction.
         */
        class QmptTypeAdapterHolder extends Holder {
            @BindView(R.id.iv_goods)
            RoundImageView iv_goods;
            @BindView(R.id.tv_persons)
            TextView tv_persons;
            @BindView(R.id.tv_goods_title)
            TextView tv_goods_title;
            @BindView(R.id.tv_goods_price)
            TextView tv_goods_price;
            @BindView(R.id.tv_pt_status)
            TextView tv_pt_status;
            @BindView(R.id.tv_user_rate)
            TextView tv_user_rate;
            @BindView(R.id.iv_forecast_award)
            AppCompatImageView iv_forecast_award;
            @BindView(R.id.tv_need_person)
            AppCompatTextView tv_need_person;

            public QmptTypeAdapterHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * A value that StringUtil.isEmpty accepts is shown as empty text instead of being
             * passed through.
             */
            public void setText(TextView textView, String val) {
                textView.setText(StringUtil.isEmpty(val) ? "" : val);
            }
            public void setText(TextView textView, Spannable span) {
                textView.setText(span);
            }
        }
    }
}
