/*
 * Shows advertisement lists in tabbed pages, in one of two modes chosen by the launching intent.
 * The advert library mode has three review-status tabs; the delivery mode has two tabs for either
 * automatic or targeted delivery. onCreate reads the mode, fills the tab titles, header and
 * create-button text, and builds the tab strip from those titles. It then builds one
 * AdvertseListFragment per tab and links the tab strip to the pager. The titles array and the
 * fragment list must match in length and order, because a tab's index is used directly as the
 * pager index.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseRxSupportActivity;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.shoppingmall.ui.hp_ggk.NewAdvertseActivity;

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

public class PutInAdvertiseActivity extends BaseRxSupportActivity {
    /**
     * Mode values passed as the type argument of startThisAct and read back from the "advertType"
     * extra.
     */
    public static final int TYPE_ADVERT_DELIVERY = 2;
    public static final int TYPE_ADVERT_HOUSE = 1;
    @BindView(R.id.indicator)
    MagicIndicator tabMagicIndicator;


    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Tab labels for the current mode; onCreate fills them before initTable reads their length and
     * entries.
     */
    private String[] titles;

    @BindView(R.id.title_img)
    ImageView titleImg;

    @BindView(R.id.create_advertse)
    Button createAdvertseBt;

    private int advertType;
    /**
     * Read from the intent only in delivery mode, so in library mode it stays false.
     */
    private boolean isAutoPut = false;

    /**
     * @param context
     * @param type       "广告库"传 #TYPE_ADVERT_HOUSE； "广告投放"传 #TYPE_ADVERT_DELIVERY
     * @param isAutoPut  只在 投放界面上使用 false:精准投放  true:自动投放
     *
     */
    public static void startThisAct(Context context, int type, boolean isAutoPut) {
        // The extra keys "advertType" and "isAutoImport" must match the keys onCreate reads back.
        MyLog.e("PutInAdvertiseActivity", " startThisAct() "+" advertType= "+type + "  isAutoImport = "+isAutoPut);
        Intent intent = new Intent();
        intent.putExtra("advertType", type);
        intent.putExtra("isAutoImport", isAutoPut);
        intent.setClass(context, PutInAdvertiseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.put_inadvertse_layout);
        ButterKnife.bind(this);
        // A missing extra falls back to library mode, and only the values 1 and 2 are handled by
        // the branches below.
        advertType = getIntent().getIntExtra("advertType", TYPE_ADVERT_HOUSE);
        if (advertType == TYPE_ADVERT_HOUSE) {
            titles = new String[]{"已通过", "审核中", "未通过"};
            initHeadView("广告库", true);
            createAdvertseBt.setText("新建广告");
            titleImg.setVisibility(View.GONE);
        } else if (advertType == TYPE_ADVERT_DELIVERY) {
            titles = new String[]{"投放中", "已结束"};
            isAutoPut = getIntent().getBooleanExtra("isAutoImport", false);
            String title = isAutoPut ? "自动投放" : "精准投放";
            initHeadView(title, true);
            createAdvertseBt.setText(isAutoPut ? "新建自动投放" : "新建精准投放");
        }
        // The tab strip reads titles, so it is built after the mode branch has filled them.
        initTable();
        if (advertType == TYPE_ADVERT_HOUSE) {
            initAdvertHouseFragment();
        } else if (advertType == TYPE_ADVERT_DELIVERY) {
            initDeliveryFragment();
        }
    }


    private void initTable() {
        final CommonNavigator navigator = new CommonNavigator(this);
        // The adapter is asked for one title view per entry of titles, in index order.
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setTextColor(Color.parseColor("#F7541C"));
                titleView.setTextSize(20);
                titleView.setSelectedColor(Color.parseColor("#F7541C"));
                titleView.setNormalColor(Color.parseColor("#666666"));
                // Tapping a tab switches the pager to the same index; because index is final, each
                // listener keeps its own tab number.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#F7541C"));
                return indicator;
            }
        });
        // Adjust mode spreads the tabs across the strip's width rather than letting them scroll.
        navigator.setAdjustMode(true);
        tabMagicIndicator.setNavigator(navigator);
    }

    private void initDeliveryFragment() {
        List<Fragment> list = new ArrayList<>();
        AdvertseListFragment fragment1 = new AdvertseListFragment();
        // The two delivery fragments differ only in the second argument, which follows the tab
        // order of titles. The last argument is 1 for automatic delivery and 2 for targeted
        // delivery.
        fragment1.setType(1, 1, isAutoPut ? 1 : 2);
        list.add(fragment1);
        AdvertseListFragment fragment2 = new AdvertseListFragment();
        fragment2.setType(1, 2, isAutoPut ? 1 : 2);
        list.add(fragment2);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), list));
        // A limit equal to the page count keeps every tab's fragment alive, so switching tabs does
        // not rebuild the lists.
        viewPager.setOffscreenPageLimit(2);
        // Links pager scrolling and page changes to the indicator, so the selected tab follows
        // swipes.
        ViewPagerHelper.bind(tabMagicIndicator, viewPager);
    }

    private void initAdvertHouseFragment() {
        List<Fragment> list = new ArrayList<>();
        AdvertseListFragment fragment1 = new AdvertseListFragment();
        // The second argument follows the three library tabs in order: 1, 0, then -1.
        fragment1.setType(3, 1);
        list.add(fragment1);
        AdvertseListFragment fragment2 = new AdvertseListFragment();
        fragment2.setType(3, 0);
        list.add(fragment2);
        AdvertseListFragment fragment3 = new AdvertseListFragment();
        fragment3.setType(3, -1);
        list.add(fragment3);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), list));
        viewPager.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(tabMagicIndicator, viewPager);
    }

    @OnClick(R.id.create_advertse)
    void onClick(View view) {
        // The mode saved in onCreate decides which creation screen opens; only delivery mode
        // passes the automatic-delivery flag on.
        if (view.getId() == R.id.create_advertse) {
            if (this.advertType == TYPE_ADVERT_DELIVERY) {
                // 创建投放
                NewPutInAdvertiseActivity.startThisAct(PutInAdvertiseActivity.this, isAutoPut);
            } else if (this.advertType == TYPE_ADVERT_HOUSE) {
                // 创建广告
                NewAdvertseActivity.startThisAct(PutInAdvertiseActivity.this);
            }
        }
    }


    /**
     * Serves fragments from a fixed list, so the fragment at position i belongs to tab i.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;

        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
