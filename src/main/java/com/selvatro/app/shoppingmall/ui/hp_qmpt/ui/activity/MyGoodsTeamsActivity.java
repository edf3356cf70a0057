/*
 * Shows a three-tab pager of QmptGoodsListFragment pages. Each page is built with the
 * "myGoodsTeams" key and the status paired with its tab in tabTitleArr. Callers open the screen
 * through startActThis with a tab index. onCreate reads that index, binds the views, and
 * initViewPager builds the adapter and the tabs before selecting that index. A page-change
 * callback restyles the custom tab views that the mediator collected into tabs.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.fragment.QmptGoodsListFragment;
import com.selvatro.app.shoppingmall.widget.CommonHeader;

import java.util.ArrayList;

public class MyGoodsTeamsActivity extends BaseSupportActivity {
    @BindView(R.id.common_header)
    CommonHeader commonHeader;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    private ArrayList<TabLayout.Tab> tabs;
    private int defaultIndex = 0;
    /**
     * Each entry pairs a tab title with the status given to its fragment: positions 0, 1 and 2 get
     * -1, 0 and 1. Both the page count and the tab count come from this array's length, so adding
     * an entry adds both a tab and a page.
     */
    private TabInfo[] tabTitleArr = {new TabInfo("全部", -1), new TabInfo("进行中", 0), new TabInfo("已完成", 1)};



    private class TabInfo{
        public TabInfo(String title, int status){
            this.title = title;
            this.status = status;
        }
        private String title = "";
        private int status = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_goods_teams);
        ButterKnife.bind(this);
        // When the extra is absent, the screen falls back to 0, the first tab.
        defaultIndex = getIntent().getIntExtra("index", 0);
        initWidget();
        initData();

    }

    private void initWidget() {
        commonHeader.backFinish(this);
        transStatusBar(commonHeader, true);
        initViewPager();
    }

    private void initData() {

    }

    /**
     * index picks the starting tab. For example, 2 opens the third page, whose fragment gets
     * status 1.
     */
    public static void startActThis(Context context, int index) {
        Intent intent = new Intent(context, MyGoodsTeamsActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    private void initViewPager() {
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Position 1 yields a list fragment for status 0.
                return new QmptGoodsListFragment("myGoodsTeams", tabTitleArr[position].status);
            }

            @Override
            public int getItemCount() {
                return tabTitleArr.length;
            }
        });

        tabs = new ArrayList<>();
        // When attached, the mediator runs this once per page in position order. So tabs.get(i)
        // belongs to page i, which the callback below relies on.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            tab.setCustomView(R.layout.layout_qmpt_tab);
            ((AppCompatTextView)tab.getCustomView()).setText(tabTitleArr[position].title);
            tabs.add(tab);
        }).attach();

        // On every selection, the selected tab's text turns accent-coloured at 17sp and every
        // other tab turns black at 14sp.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                for (int i = 0; i < tabs.size(); i++){
                    AppCompatTextView titleView = (AppCompatTextView) tabs.get(i).getCustomView();
                    if (position == i){
                        titleView.setTextColor(ContextCompat.getColor(MyGoodsTeamsActivity.this, R.color.colorAccent));
                        titleView.setTextSize(17);
                    } else {
                        titleView.setTextColor(ContextCompat.getColor(MyGoodsTeamsActivity.this, R.color.black));
                        titleView.setTextSize(14);
                    }
                }
            }
        });

        // This runs after the callback is registered, so moving to a non-zero index also restyles
        // that tab.
        viewPager.setCurrentItem(defaultIndex);
    }

}
