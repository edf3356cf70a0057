/*
 * Fetches index data from QmptService and fills a banner, a scrolling message ticker and a pager
 * of goods lists, one per category. Pull-to-refresh reruns the same fetch. Each successful
 * response rebuilds the pager through initViewPager, which first detaches the previous mediators
 * and page callback. Two tab bars mirror the same pager: tabLayout sits in the scrolling content,
 * and tabLayout2 is shown only once the content scrolls past mHeadViewY. That offset is measured
 * once after layout, and it also decides where a tab switch scrolls back to. mCurrentIndex carries
 * the selected category across refreshes.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.selvatro.app.R;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.MyonInterceptView;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter.QmptBannerAdapter;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.BannersItem;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.QmptIndex;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.TeamCategorysItem;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.UserMsgsItem;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.service.QmptService;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.fragment.QmptGoodsListFragment2;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class NationalTeamActivity extends BaseSupportActivity {
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.page_right_icon)
    ImageView page_right_icon;
    @BindView(R.id.page_right_btn)
    AppCompatTextView page_right_btn;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fm_content_scrollView)
    NestedScrollView fm_content_scrollView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tab_layout2)
    TabLayout tabLayout2;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.view_pager_top_view)
    MyonInterceptView mMyonInterceptView;
    @BindView(R.id.tv_user_msg)
    TextBannerView tvUserMsg;
    @BindView(R.id.layout_joined)
    ConstraintLayout layoutJoined;
    @BindView(R.id.layout_history)
    ConstraintLayout layoutHistory;
    @BindView(R.id.layout_my_goods_teams)
    ConstraintLayout layoutMyGoodsTeams;

    private View mView;
    /**
     * The mediators fill tabsView1 and tabsView2 in position order. The page callback reads both
     * with the same index, so the two lists must stay the same length.
     */
    private ArrayList<TabLayout.Tab> tabsView1 = new ArrayList<>();
    /**
     * Every fragment the adapter creates is added here. The list is cleared only when the pager is
     * rebuilt.
     */
    private ArrayList<QmptGoodsListFragment2> mAllQmptGoodsFm = new ArrayList<>();
    private ArrayList<TabLayout.Tab> tabsView2 = new ArrayList<>();
    /**
     * Last selected page, reapplied after a refresh rebuilds the pager.
     */
    private int mCurrentIndex = 0;
    private String mLastToken;
    /**
     * The mediators and callback are kept so the next rebuild can detach or unregister them.
     * Otherwise an earlier callback would stay registered next to the new one.
     */
    private TabLayoutMediator mMediator1;
    private TabLayoutMediator mMediator2;
    private ViewPager2.OnPageChangeCallback mPageCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hp_qmpt_fm);
        ButterKnife.bind(this);
        initWidget();
        initData();
        initScroll();
    }


    private void initWidget() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reload starts 200 ms after the pull. The spinner is stopped by finishRefresh
                // when the request ends.
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 200);
            }
        });

        GlideUtils.loadGifLoopPlay(page_right_icon, R.drawable.wfgl_jinbi_anim);
        // The strategy page opens without a login check. The three entries below return early
        // whenever LoginChecker reports that a login prompt is needed.
        page_right_btn.setOnClickListener(view -> {
            QmptStrategyActivity.startActThis(this);
        });
        layoutMyGoodsTeams.setOnClickListener(view -> {
            if (LoginChecker.isNeedShowLoginAlter(this)) return;
            MyGoodsTeamsActivity.startActThis(this, 0);
        });

        layoutJoined.setOnClickListener(view -> {
            if (LoginChecker.isNeedShowLoginAlter(this)) return;
            MyGoodsTeamsActivity.startActThis(this, 0);
        });

        layoutHistory.setOnClickListener(view -> {
            if (LoginChecker.isNeedShowLoginAlter(this)) return;
            // Index 2 opens the third tab of MyGoodsTeamsActivity, whose fragment gets status 1.
            MyGoodsTeamsActivity.startActThis(this, 2);
        });
    }



    private void initData() {
        mLastToken = TokenData.getToken();
        MyLog.i(TAG, "qmpt, initData");
        // The request sends the app-wide YouweiCommon value. doFinally stops the refresh spinner
        // on success, on error or on dispose. AutoDispose ends the subscription at the lifecycle
        // event that matches when it was subscribed; for the call made from onCreate, that event
        // is onDestroy.
        BaseObservable.getNetSingle(RetrofitFactory.getInstence().getService(QmptService.class)
                .getQmptIndexData(YouweiApplication.getInstance().YouweiCommon))
                .doFinally(() -> refreshLayout.finishRefresh())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<QmptIndex>(this, false) {
                    @Override
                    public void success(QmptIndex qmptIndex) {
                        refreshLayout.finishRefresh();
                        LogUtils.i("QmptIndex:", qmptIndex.toString());
                        // Every success rebuilds all three sections from the new response.
                        initBanner(qmptIndex.getBanners());
                        initUserMsg(qmptIndex.getUserMsgs());
                        initViewPager(qmptIndex.getTeamCategorys());
                    }
                });
    }

    private void initUserMsg(List<UserMsgsItem> userMsgs) {
        // A null or empty list hides the ticker. Otherwise each item's content becomes one line of
        // the ticker.
        if (userMsgs != null && userMsgs.size() > 0) {
            tvUserMsg.setVisibility(View.VISIBLE);
            ArrayList<String> msgs = new ArrayList<>();
            for (int i = 0; i < userMsgs.size(); i ++) {
                msgs.add(userMsgs.get(i).getContent());
            }
            tvUserMsg.setDatas(msgs);
        } else {
            tvUserMsg.setVisibility(View.GONE);
        }
    }


    /**
     * Y position of tabLayout within its parent. It serves as the scroll threshold for the pinned
     * bar and as the scroll target on a tab change. It stays 0 until getImportY measures it.
     */
    private float mHeadViewY = 0;
    private void initScroll() {
        // This starting state matches the not-scrolled-past branch of the listener below.
        mMyonInterceptView.breakHScroll(false);
        mMyonInterceptView.breakVScroll(true);
        fm_content_scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Show the pinned tab bar once scrolled past the header tabs
                if (scrollY - mHeadViewY >= 5) {
                    // With mHeadViewY at 600, scrollY 604 keeps the pinned bar hidden, while 605
                    // shows it and turns vertical breaking off. Before measurement, mHeadViewY is
                    // 0, so any scroll of 5px or more shows the bar.
                    tabLayout2.setVisibility(View.VISIBLE);
                    mMyonInterceptView.breakVScroll(false);
                } else {
                    tabLayout2.setVisibility(View.GONE);
                    mMyonInterceptView.breakVScroll(true);
                }
            }
        });
        MyLog.i(TAG, "qmpt, onTouch init ");
    }


    private void initBanner(List<BannersItem> mBannerList) {
        // A null or empty list hides the banner.
        if (mBannerList != null && mBannerList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            QmptBannerAdapter mBannerAdapter = new QmptBannerAdapter(mBannerList);
            // A tap opens the item's URL with ACTION_VIEW. A null URL or a missing handler throws,
            // and the throw is caught and printed, so the tap does not crash the screen.
            mBannerAdapter.setOnBannerListener((OnBannerListener<BannersItem>) (data, position) -> {
                try {
                    String actionStr = data.getUrl();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(actionStr)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // addBannerLifecycleObserver ties the banner to this activity's lifecycle.
            banner.setAdapter(mBannerAdapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));
        } else {
            banner.setVisibility(View.GONE);
        }
    }


    private void initViewPager(List<TeamCategorysItem> teamCategorys) {
        // Teardown comes before the rebuild. The mediators re-add tabs on attach, and the old
        // mediators and callback must stop acting on the pager before the new adapter is set.
        mAllQmptGoodsFm.clear();
        tabsView1.clear();
        tabsView2.clear();
        if (mMediator1 != null) mMediator1.detach();
        if (mMediator2 != null) mMediator2.detach();
        if (mPageCallback != null) viewPager.unregisterOnPageChangeCallback(mPageCallback);
        MyLog.i("Jpush", "jpush, teamCategorys.size() = " + teamCategorys.size());
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each page's fragment is built with the team category id at that position.
                QmptGoodsListFragment2 mQmptGoodsFm = new QmptGoodsListFragment2(teamCategorys.get(position).getTeamCategoryId());
                mAllQmptGoodsFm.add(mQmptGoodsFm);
                return mQmptGoodsFm;
            }

            @Override
            public int getItemCount() {
                return teamCategorys.size();
            }
        });

        // Each mediator fills its own tab list in position order when attach runs, which keeps
        // index i aligned across both bars.
        mMediator1 = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            tab.setCustomView(R.layout.layout_qmpt_tab);
            ((AppCompatTextView)tab.getCustomView()).setText(teamCategorys.get(position).getTitle());
            tabsView1.add(tab);
        });
        mMediator1.attach();
        mMediator2 = new TabLayoutMediator(tabLayout2, viewPager, (tab, position) -> {
            tab.setCustomView(R.layout.layout_qmpt_tab);
            ((AppCompatTextView)tab.getCustomView()).setText(teamCategorys.get(position).getTitle());
            tabsView2.add(tab);
        });
        mMediator2.attach();


        // Keeps both bars' styling in step and records the selected index. If the pinned bar is
        // showing, the callback scrolls the content back to mHeadViewY, so the new list starts at
        // the tab position.
        mPageCallback = new ViewPager2.OnPageChangeCallback(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                for (int i = 0; i < tabsView1.size(); i++){
                    AppCompatTextView titleView1 = (AppCompatTextView) tabsView1.get(i).getCustomView();
                    AppCompatTextView titleView2 = (AppCompatTextView) tabsView2.get(i).getCustomView();
                    if (position == i){
                        mCurrentIndex = position;
                        titleView1.setTextColor(ContextCompat.getColor(NationalTeamActivity.this, R.color.colorAccent));
                        titleView1.setTextSize(17);
                        titleView2.setTextColor(ContextCompat.getColor(NationalTeamActivity.this, R.color.colorAccent));
                        titleView2.setTextSize(17);
                        if (tabLayout2.getVisibility() == View.VISIBLE) {
                            fm_content_scrollView.scrollTo(0, (int) mHeadViewY);
                        }
                    } else {
                        titleView1.setTextColor(ContextCompat.getColor(NationalTeamActivity.this, R.color.black));
                        titleView1.setTextSize(14);
                        titleView2.setTextColor(ContextCompat.getColor(NationalTeamActivity.this, R.color.black));
                        titleView2.setTextSize(14);

                    }
                }

            }
        };
        viewPager.registerOnPageChangeCallback(mPageCallback);
        // Measuring is scheduled again on each rebuild, but it only takes effect while mHeadViewY
        // is still 0 or less.
        getImportY();

        // Restores the selection after a refresh. If the category count has shrunk, the guard
        // skips it. For example, a stored index of 3 with only 3 categories leaves the pager on
        // its first page.
        if (mCurrentIndex < tabsView1.size()) {
            viewPager.setCurrentItem(mCurrentIndex);
        }
    }

    /**
     * Reads tabLayout's Y position 200 ms later, once layout has had time to run. Only the first
     * positive reading is kept, so later refreshes keep that first offset.
     */
    private void getImportY() {
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHeadViewY <= 0) {
                    mHeadViewY = tabLayout.getY();
                    MyLog.i(TAG, "qmpt,   mHeadViewY = " + mHeadViewY);
                }
            }
        }, 200);
    }

    /**
     * The back button in the header closes the screen.
     */
    @OnClick(R.id.left_button)
    public void onClickView(){
        finish();
    }

}
