/*
 * Two-tab screen that pages between two QmptGoodsListFragment instances, one tagged myGoodsTeams
 * and one tagged historyGoodsTeams. A TabLayoutMediator builds custom tab views and records them
 * in tabs. A page callback then uses that list to retitle the header and restyle every tab on each
 * page change. The start page comes from the index intent extra.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.activity;

import android.os.Bundle;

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

public class HistoryPtActivity extends BaseSupportActivity {

    @BindView(R.id.layout_header)
    CommonHeader layoutHeader;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    /**
     * Its length sets the page count, and each title serves both a tab and the header. Positions 0
     * and 1 line up with the tags chosen in createFragment.
     */
    private String[] tabTitleArr = {"我参与的", "历史拼团"};
    private ArrayList<TabLayout.Tab> tabs;
    /**
     * Taken from the index extra, 0 by default; ViewPager2 clamps values outside 0..1 to the
     * nearest page.
     */
    private int defaultIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_pt);
        ButterKnife.bind(this);
        whiteStatusBar(layoutHeader);

        defaultIndex = getIntent().getIntExtra("index",0);

        initWidget();
    }

    private void initWidget() {
        layoutHeader.backFinish(this);
        initViewPager();
    }

    private void initViewPager() {
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Any position other than 0 or 1 would get an empty tag, but with two titles only
                // those two positions occur.
                String tag = "";
                if (position == 0) {
                    tag = "myGoodsTeams";
                } else if (position == 1) {
                    tag = "historyGoodsTeams";
                }
                return new QmptGoodsListFragment(tag);
            }

            @Override
            public int getItemCount() {
                return tabTitleArr.length;
            }
        });

        tabs = new ArrayList<>();
        // attach() configures every tab right away, so tabs holds one entry per page, in page
        // order, before any page callback runs.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            tab.setCustomView(R.layout.layout_qmpt_tab);
            ((AppCompatTextView) tab.getCustomView()).setText(tabTitleArr[position]);
            tabs.add(tab);
        }).attach();


        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                layoutHeader.setTitle(tabTitleArr[position]);
                // The selected tab is drawn in the accent colour at size 17 and the others in
                // black at size 14; selecting page 1 enlarges tab 1 and shrinks tab 0.
                for (int i = 0, size = tabs.size(); i < size; i++) {
                    AppCompatTextView customView = (AppCompatTextView) tabs.get(i).getCustomView();
                    if (position == i) {
                        customView.setTextColor(ContextCompat.getColor(HistoryPtActivity.this, R.color.colorAccent));
                        customView.setTextSize(17);
                    } else {
                        customView.setTextColor(ContextCompat.getColor(HistoryPtActivity.this, R.color.black));
                        customView.setTextSize(14);
                    }
                }
            }
        });
        // Runs after the callback is registered, so a non-zero start page fires onPageSelected and
        // gets its title and tab styling.
        viewPager.setCurrentItem(defaultIndex);
    }

}
