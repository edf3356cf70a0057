/*
 * Screen for creating a new ad, with three tabs: shopping, download and web page. Each tab is a
 * NewAdvertseFragment built with type code 6, 2 or 1, the same codes AdvertPreviewActivity uses. A
 * CommonNavigator draws the tab titles from the titles array and is bound to the ViewPager, so tab
 * clicks and swipes stay in step. The order of titles must match the order of the fragment list.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.framework_util.common.MyLog;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class NewAdvertseActivity extends BaseSupportActivity {

    /**
     * Indexes align with the fragment list in initTable; reorder both together.
     */
    private String[] titles = {"购物", "下载","网页"};

    @BindView(R.id.indicator)
    MagicIndicator tab_indicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    public static void startThisAct(Context context){
        MyLog.e("PutInAdvertiseActivity", " startThisAct()  ");
        Intent intent = new Intent();
        intent.setClass(context, NewAdvertseActivity.class);
        context.startActivity(intent);
    }

    private void initTable() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null titles array gives zero tabs instead of an exception.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles[index]);
                // The selected title is orange and the others grey, with the colour blending as
                // the page scrolls.
                colorTransitionPagerTitleView.setTextColor(Color.parseColor("#F7541C"));
                colorTransitionPagerTitleView.setTextSize(20);
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#F7541C"));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the same index, which the indicator
                        // then follows.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(Color.parseColor("#F7541C"));
                return linePagerIndicator;
            }
        });
        // Adjust mode makes the three titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        tab_indicator.setNavigator(commonNavigator);
        List<Fragment> mFragments = new ArrayList<>();
        // Type codes 6, 2 and 1 match the shopping, download and view types in
        // AdvertPreviewActivity.
        mFragments.add(new NewAdvertseFragment(6));
        mFragments.add(new NewAdvertseFragment(2));
        mFragments.add(new NewAdvertseFragment(1));
        // The offscreen limit equals the page count (3), so every page stays alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mFragments));


        //tab_indicator与viewPager关联
        ViewPagerHelper.bind(tab_indicator, viewPager);

    }

    /**
     * Serves the fixed fragment list; getItem returns the same instances built in initTable.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList;


        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_advertse_act);
        ButterKnife.bind(this);
        initHeadView("新建广告");

        // Runs after ButterKnife.bind because initTable uses the bound indicator and pager.
        initTable();
    }

}
