/*
 * Shows the user's orders as tabbed pages. The tab list, with titles, statuses and counts, is
 * fetched from the server. The first response builds a ViewPager2 of OrderListFragment pages and
 * attaches a TabLayout through TabLayoutMediator. Later responses, triggered by refreshTab, only
 * copy new counts onto the existing tabs by title and redraw them. An EventMsg tagged with this
 * activity's TAG plus payOK refreshes the visible page and the counts. Back, from the header or
 * the system button, opens AppMainActivity on PAGE_TAB_ME and finishes this screen.
 */
package com.selvatro.app.shoppingmall.ui.order.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.selvatro.app.R;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.eventbus.EventMsg;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.AppMainActivity;
import com.selvatro.app.shoppingmall.ui.nav_tab.emNavTabIndex;
import com.selvatro.app.shoppingmall.ui.order.data.OrderTab;
import com.selvatro.app.shoppingmall.ui.order.data.TabsItem;
import com.selvatro.app.shoppingmall.ui.order.service.OrderService;
import com.selvatro.app.shoppingmall.ui.order.ui.fragment.OrderListFragment;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends BaseSupportActivity {
    @BindView(R.id.layout_header)
    CommonHeader layoutHeader;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    /**
     * Filled in createFragment, keyed by the page position the pager asks for.
     */
    private Map<Integer, OrderListFragment> orderListFragments = new HashMap<>();
    /**
     * Tells the tab callback whether to build the pager or only update counts. It is set true at
     * the end of initViewPager.
     */
    private boolean viewPagerInitialized = false;
    /**
     * The list that both the pager adapter and the tab mediator read from. refreshTabCount changes
     * these items in place and never replaces the list.
     */
    private List<TabsItem> tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        transStatusBar(layoutHeader, true);
        layoutHeader.setOnBackListener(v -> {
            AppMainActivity.startThisAct(this, emNavTabIndex.PAGE_TAB_ME, true);
            finish();
        });
        initData();
    }

    private void initData() {
        BaseObservable.getNetSingle(RetrofitFactory.getInstence().getService(OrderService.class)
                        .getListTab(YouweiApplication.getInstance().YouweiCommon))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<OrderTab>(this) {
                    @Override
                    public void success(OrderTab data) {
                        // The first response builds the pager. A response after refreshTab only
                        // updates counts, so the number and order of pages stay as first built.
                        if (viewPagerInitialized) {
                            refreshTabCount(data.getTabs());
                        } else {
                            initViewPager(data.getTabs());
                        }

                    }
                });
    }

    private void refreshTabCount(List<TabsItem> tabsItemList) {
        // Tabs are matched by title. A server tab whose title is not among the current tabs is
        // ignored, and a current tab with no match keeps its old count.
        for (int i = 0; i < tabs.size(); i++) {
            TabsItem tab = tabs.get(i);
            for (TabsItem tabsItem : tabsItemList) {
                if (tab.getTitle().equals(tabsItem.getTitle())) {
                    tab.setCount(tabsItem.getCount());
                    break;
                }
            }
        }
        // notifyDataSetChanged makes the TabLayoutMediator rerun its configure callback, which
        // rewrites each tab's count text from the updated items.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onEventMainThread(EventMsg eventMsg) {
        // The tag is TAG plus payOK, built from the same TAG string that each OrderListFragment
        // receives in createFragment.
        if (eventMsg.getTag().equals(TAG + "payOK")) {
            // Looks up the fragment by the pager's current position. The map holds only pages the
            // pager has created, so a null result skips the page refresh, but the tab counts still
            // reload.
            OrderListFragment currentFragment = orderListFragments.get(viewPager.getCurrentItem());
            if (currentFragment != null) {
                currentFragment.refreshData();
            }
            refreshTab();
        }
    }

    @Override
    public void onBackPressedSupport() {
        AppMainActivity.startThisAct(this, emNavTabIndex.PAGE_TAB_ME, true);
        finish();
    }

    private void initViewPager(List<TabsItem> tabs) {
        // Cleared because its entries belong to the adapter that is about to be replaced.
        orderListFragments.clear();
        this.tabs = tabs;
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Each page is built from its tab's status and this activity's TAG, and is
                // recorded under its position, replacing any earlier fragment stored there.
                OrderListFragment fragment = new OrderListFragment(tabs.get(position).getStatus(), TAG);
                orderListFragments.put(position, fragment);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return tabs.size();
            }
        });
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            // Each tab gets the custom title-and-count view. The count shows only when isShowCount
            // is true, for example a count of 3 renders as "3".
            tab.setCustomView(R.layout.tab_with_num_layout);
            AppCompatTextView tvTabTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
            AppCompatTextView tvNumber = tab.getCustomView().findViewById(R.id.tv_number);
            if (tabs.get(position).isShowCount()) {
                tvNumber.setVisibility(View.VISIBLE);
                tvNumber.setText(tabs.get(position).getCount() + "");
            } else {
                tvNumber.setVisibility(View.GONE);
            }
            tvTabTitle.setText(tabs.get(position).getTitle());
        }).attach();
        viewPagerInitialized = true;
    }

    /**
     * Re-fetches the tabs. Because the pager already exists, the response goes to refreshTabCount.
     */
    public void refreshTab() {
        initData();
    }
}
