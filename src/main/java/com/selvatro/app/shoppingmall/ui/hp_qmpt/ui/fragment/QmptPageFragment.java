/*
 * Builds a home-page screen that fetches one index payload from the network and uses it to fill a
 * banner, a scrolling user-message ticker and a paged list of goods categories. l_onCreateView
 * binds the views, then initWidget wires the click and pull-to-refresh handlers, initScroll wires
 * the scroll handling, and initData sends the request. The success callback of that request feeds
 * initBanner, initUserMsg and initViewPager in that order. Two TabLayouts share one ViewPager2:
 * the second is a pinned copy shown only once the scroll view passes the first tab bar's offset,
 * which getImportY measures into mHeadViewY. mLastToken records the login token used for the last
 * request, so that a resume with a different token reloads the data.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.selvatro.app.R;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.base.BaseSupportFragment;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.data_center.TokenData;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.framework_util.GlideUtils;
import com.selvatro.app.framework_util.MyonInterceptView;
import com.selvatro.app.framework_util.common.HandlerUtils;
import com.selvatro.app.framework_util.common.ImmersionBarUtils;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.common.StringUtil;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.adapter.QmptBannerAdapter;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.BannersItem;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.QmptIndex;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.TeamCategorysItem;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.UserMsgsItem;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.service.QmptService;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity.MyGoodsTeamsActivity;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity.QmptStrategyActivity;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class QmptPageFragment extends BaseSupportFragment {


    /**
     * Root view kept across calls, so the layout is inflated and bound only once even if
     * l_onCreateView runs again.
     */
    private View mView;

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

    /**
     * Tabs from the first mediator, in position order; onPageSelected reads this list and
     * tabsView2 with the same index, so both must stay the same length.
     */
    private ArrayList<TabLayout.Tab> tabsView1 = new ArrayList<>();
    /**
     * Page fragments appended by the adapter as it creates each page, and cleared on every reload.
     */
    private ArrayList<QmptGoodsListFragment2> mAllQmptGoodsFm = new ArrayList<>();
    private ArrayList<TabLayout.Tab> tabsView2 = new ArrayList<>();
    /**
     * Last selected page, restored after a reload if the new category list is long enough.
     */
    private int mCurrentIndex = 0;
    /**
     * Y offset of the first tab bar inside the scroll content; it stays 0 until getImportY
     * measures it.
     */
    private float mHeadViewY = 0;
    /**
     * Token sent with the last index request, compared with the current one on resume.
     */
    private String mLastToken;
    /**
     * The mediators and the page callback are kept so that a reload can detach and unregister them
     * before it attaches new ones.
     */
    private TabLayoutMediator mMediator1;
    private TabLayoutMediator mMediator2;
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.hp_qmpt_fm, null, false);
            ButterKnife.bind(this, mView);
        }
        // These three run on every call, even when mView is reused, so listeners are set again and
        // a new request goes out each time.
        initWidget();
        initData();
        initScroll();
        return mView;
    }

    private void initScroll() {
        // Vertical breaking starts on, which matches the state the scroll listener sets while the
        // pinned bar is hidden.
        mMyonInterceptView.breakHScroll(false);
        mMyonInterceptView.breakVScroll(true);
        fm_content_scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Show the pinned tab bar once the content has scrolled past the original tab position
                if (scrollY - mHeadViewY >= 5) {
                    // With mHeadViewY 400, a scrollY of 404 gives 4 and keeps the bar hidden,
                    // while 405 gives 5 and shows it; if mHeadViewY is still 0, any scroll of 5 px
                    // or more shows it.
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

    @Override
    public void onEventMainThread(EventMsg msg) {
        // A login event reloads without checking the token, unlike the resume path.
        if (msg.getTag().equals("loginSuccess")) {
            initData();
        }
    }

    private void initWidget() {
        // Only pull-down refresh is offered; paging happens inside the category pages.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads after 200 ms. The refresh spinner is stopped when the request ends.
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 200);

            }
        });
        GlideUtils.loadGifLoopPlay(page_right_icon, R.drawable.wfgl_jinbi_anim);
        page_right_btn.setOnClickListener(view -> {
            QmptStrategyActivity.startActThis(getActivity());
        });
        // Each entry point shows the login prompt and stops when LoginChecker reports that login
        // is needed; "joined" and "my goods teams" both open index 0, and history opens index 2.
        layoutMyGoodsTeams.setOnClickListener(view -> {
            if (LoginChecker.isNeedShowLoginAlter(getActivity())) {
                return;
            }
            MyGoodsTeamsActivity.startActThis(getActivity(), 0);
        });
        layoutJoined.setOnClickListener(view -> {
            if (LoginChecker.isNeedShowLoginAlter(getActivity())) {
                return;
            }
            MyGoodsTeamsActivity.startActThis(getActivity(), 0);
        });
        layoutHistory.setOnClickListener(view -> {
            if (LoginChecker.isNeedShowLoginAlter(getActivity())) {
                return;
            }
            MyGoodsTeamsActivity.startActThis(getActivity(), 2);
        });
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {

    }

    @Override
    public void l_onResumeFragment() {
        // Status-bar styling is applied again on every resume, not only when the view is created.
        BarUtils.setStatusBarLightMode(getActivity(), false);
        ImmersionBarUtils.changeStatusBarForce(getActivity(), statusBar, false);
        // Reloads only when StringUtil.compareTwoStr reports that the current token and the one
        // used by the last initData differ, for example after logging in or out on another screen.
        if (!StringUtil.compareTwoStr(TokenData.getToken(), mLastToken)) {
            initData();
        }
        // This only measures when mHeadViewY is not yet positive.
        getImportY();
    }

    @Override
    public void l_onHideFragment() {

    }


    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void initData() {
        // The token is recorded before the request, so a failed request still counts as loaded for
        // this token and the next resume does not retry it.
        mLastToken = TokenData.getToken();
        MyLog.i(TAG, "qmpt, initData");
        // doFinally stops the refresh spinner on success, error or disposal, and AutoDispose ties
        // the subscription to this fragment's lifecycle so that it is disposed with it.
        BaseObservable.getNetSingle(RetrofitFactory.getInstence().getService(QmptService.class).getQmptIndexData(YouweiApplication.getInstance().YouweiCommon))
                .doFinally(() -> refreshLayout.finishRefresh())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<QmptIndex>(this, false) {
                    @Override
                    public void success(QmptIndex index) {
                        QmptPageFragment.this.refreshLayout.finishRefresh();
                        LogUtils.i("QmptIndex:", index.toString());
                        // The pager is built last; initViewPager tears down the previous tabs and
                        // pages before it builds new ones.
                        initBanner(index.getBanners());
                        initUserMsg(index.getUserMsgs());
                        initViewPager(index.getTeamCategorys());
                    }
                });
    }

    private void initUserMsg(List<UserMsgsItem> userMsgs) {
        // A null or empty list hides the ticker instead of leaving old messages shown.
        if (userMsgs != null && userMsgs.size() > 0) {
            tvUserMsg.setVisibility(View.VISIBLE);
            ArrayList<String> datas = new ArrayList<>();
            for (int i = 0; i < userMsgs.size(); i++) {
                datas.add(userMsgs.get(i).getContent());
            }
            tvUserMsg.setDatas(datas);
        } else {
            tvUserMsg.setVisibility(View.GONE);
        }
    }


    private void initBanner(List<BannersItem> bannerList) {
        // A null or empty list hides the banner.
        if (bannerList != null && bannerList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            QmptBannerAdapter bannerAdapter = new QmptBannerAdapter(bannerList);
            // A tapped item opens its URL with ACTION_VIEW; any exception, such as a null URL or
            // no app able to handle it, is caught and printed so that the tap does not crash the
            // screen.
            bannerAdapter.setOnBannerListener((OnBannerListener<BannersItem>) (data, position) -> {
                try {
                    String url = data.getUrl();
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // A new adapter replaces the old one on each load, and the banner observes this
            // fragment's lifecycle.
            banner.setAdapter(bannerAdapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getActivity()));
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    private void initViewPager(List<TeamCategorysItem> teamCategorys) {
        // Old mediators and the old callback must go first; otherwise they would keep configuring
        // tabs and indexing lists that are cleared just below.
        if (mMediator1 != null) {
            mMediator1.detach();
        }
        if (mMediator2 != null) {
            mMediator2.detach();
        }
        if (mPageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        }
        // These are cleared so that the new mediators fill them again from position 0.
        mAllQmptGoodsFm.clear();
        tabsView1.clear();
        tabsView2.clear();
        MyLog.i("Jpush", "jpush, teamCategorys.size() = " + teamCategorys.size());
        // Pages are created lazily, one per category, using this fragment's child FragmentManager
        // and lifecycle; each page receives its category id.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                QmptGoodsListFragment2 f = new QmptGoodsListFragment2(teamCategorys.get(position).getTeamCategoryId());
                QmptPageFragment.this.mAllQmptGoodsFm.add(f);
                return f;
            }

            @Override
            public int getItemCount() {
                return teamCategorys.size();
            }
        });
        // attach runs this callback for each position at once, so tabsView1 holds one tab per
        // category in order before the page callback is registered.
        mMediator1 = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            tab.setCustomView(R.layout.layout_qmpt_tab);
            AppCompatTextView title = (AppCompatTextView) tab.getCustomView();
            title.setText(teamCategorys.get(position).getTitle());

            tabsView1.add(tab);
        });
        mMediator1.attach();

        // The pinned bar is built the same way, so tabsView2 matches tabsView1 position by
        // position.
        mMediator2 = new TabLayoutMediator(tabLayout2, viewPager, (tab, position) -> {
            tab.setCustomView(R.layout.layout_qmpt_tab);
            AppCompatTextView title = (AppCompatTextView) tab.getCustomView();
            title.setText(teamCategorys.get(position).getTitle());

            tabsView2.add(tab);
        });
        mMediator2.attach();


        mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // The selected tab in both bars gets the accent color at 17 sp and all others get
                // black at 14 sp; for example, with 3 tabs and position 1, tab 1 is highlighted
                // and tabs 0 and 2 are reset.
                for (int i = 0; i < tabsView1.size(); i++) {
                    TabLayout.Tab tab1 = tabsView1.get(i);
                    TabLayout.Tab tab2 = tabsView2.get(i);

                    AppCompatTextView textView1 = (AppCompatTextView) tab1.getCustomView();
                    AppCompatTextView textView2 = (AppCompatTextView) tab2.getCustomView();

                    if (position == i) {
                        mCurrentIndex = position;
                        textView1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                        textView1.setTextSize(17);

                        textView2.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                        textView2.setTextSize(17);

                        // While the pinned bar is showing, the content scrolls back to the tab
                        // bar's offset so that the new page starts at its top.
                        if (tabLayout2.getVisibility() == View.VISIBLE) {
                            fm_content_scrollView.scrollTo(0, (int) mHeadViewY);
                        }

                    } else {
                        textView1.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                        textView1.setTextSize(14);

                        textView2.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                        textView2.setTextSize(14);
                    }


                }
            }
        };
        viewPager.registerOnPageChangeCallback(mPageChangeCallback);

        // The offset is measured again in case it was not available before the data arrived.
        getImportY();
        // The old selection is restored only if it is still in range; for example, a saved index 4
        // with 3 new tabs leaves the pager on its own position.
        if (mCurrentIndex < tabsView1.size()) {
            viewPager.setCurrentItem(mCurrentIndex);
        }
    }


    private void getImportY() {
        // The 200 ms delay gives layout time to place the tab bar before getY is read; only the
        // first positive reading is kept, and later calls leave it unchanged.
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


}
