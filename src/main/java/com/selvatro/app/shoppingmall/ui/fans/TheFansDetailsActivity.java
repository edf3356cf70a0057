/*
 * Details screen for one fan, with a header and two swipeable lists. startThisAct packs eight
 * strings about the fan into intent extras. onCreate copies them into one shared stTheFansBaseInfo
 * object, which initView hands to the header and to both list views; the list views also get the
 * inherited HTTP service. Selecting a pager page reports its index to the header. After onCreate,
 * setHeadData and switchVp let other code refresh the header and move the pager.
 */
package com.selvatro.app.shoppingmall.ui.fans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.bean.TheDFansBean;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.super_viewpage.AtSuperPagerAdapter;
import com.selvatro.app.framework_util.super_viewpage.AtSuperViewPager;
import com.selvatro.app.framework_util.super_viewpage.AtViewPager;
import com.selvatro.app.shoppingmall.ui.fans.the_fans_sub.TheFansDListView;
import com.selvatro.app.shoppingmall.ui.fans.the_fans_sub.TheFansHeadView;
import com.selvatro.app.shoppingmall.ui.fans.the_fans_sub.TheFansRListView;

import java.util.HashMap;

/**
 * 粉丝详情界面
 */
public class TheFansDetailsActivity extends BaseSupportActivity {
    public static void startThisAct(Context context,
            String fansId, String fansName, String fansRoleName, String fansMobile,
            String fansTeamCount, String fansTeamProfit, String fansDFansCount, String fansAdProfit
    ) {
        // No login check runs before starting this screen. Each extra key must match the name read
        // back in onCreate, or that value arrives there as null.
        Intent intent = new Intent();
        intent.putExtra("fansId", fansId);
        intent.putExtra("fansName", fansName);
        intent.putExtra("fansRoleName", fansRoleName);
        intent.putExtra("fansMobile", fansMobile);
        intent.putExtra("fansTeamCount", fansTeamCount);
        intent.putExtra("fansTeamProfit", fansTeamProfit);
        intent.putExtra("fansDFansCount", fansDFansCount);
        intent.putExtra("fansAdProfit", fansAdProfit);

        intent.setClass(context, TheFansDetailsActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.fans_viewpage)
    AtViewPager fans_viewpage;
    private TheFansHeadView mTheFansHeadView;
    private TheFansDListView zsFansListView;
    private TheFansRListView jtFansListView;
    /**
     * Created with the activity and shared by reference, so the header and list views see the
     * values copied in onCreate; until then every field is null.
     */
    private stTheFansBaseInfo mTheFansBaseInfo = new stTheFansBaseInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View myView = LayoutInflater.from(this).inflate(R.layout.my_fans_details_act, null);
        this.setContentView(myView);
        // Binding comes before initView because initView uses fans_viewpage.
        ButterKnife.bind(this, myView);
        initHeadView("粉丝详情", true);

        // The extras are copied before initView so the views built there receive a filled object;
        // getStringExtra yields null for any extra that was not supplied.
        mTheFansBaseInfo.fansId = getIntent().getStringExtra("fansId");
        mTheFansBaseInfo.fansName = getIntent().getStringExtra("fansName");
        mTheFansBaseInfo.fansRoleName = getIntent().getStringExtra("fansRoleName");
        mTheFansBaseInfo.fansMobile = getIntent().getStringExtra("fansMobile");
        mTheFansBaseInfo.fansTeamCount = getIntent().getStringExtra("fansTeamCount");
        mTheFansBaseInfo.fansTeamProfit = getIntent().getStringExtra("fansTeamProfit");
        mTheFansBaseInfo.fansDFansCount = getIntent().getStringExtra("fansDFansCount");
        mTheFansBaseInfo.fansAdProfit = getIntent().getStringExtra("fansAdProfit");

        initView(myView);
    }

    private void initView(View parent) {
        mTheFansHeadView = new TheFansHeadView(this, parent, mTheFansBaseInfo);
        zsFansListView = new TheFansDListView(this, mYouweiHttpService, mTheFansBaseInfo);
        jtFansListView = new TheFansRListView(this, mYouweiHttpService, mTheFansBaseInfo);
        fans_viewpage.addOnPageChangeListener(new AtSuperViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MyLog.e(TAG, "fans, onPageSelected() -position = " + position);
                // The header gets 0 for the first list and 1 for the second.
                mTheFansHeadView.onPageShow(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
        });
        fans_viewpage.setAdapter(new FansPageAdapter());
    }

    public void switchVp(int index) {
        fans_viewpage.setCurrentItem(index, true);
    }

    public void setHeadData(TheDFansBean mTheDFansBean) {
        // mTheFansHeadView exists only after initView, so this must not be called before onCreate.
        mTheFansHeadView.setData(mTheDFansBean);
    }

    /**
     * Holds the fan's values as strings, exactly as they were passed in the intent. As an inner
     * class, each instance is tied to its activity.
     */
    public class stTheFansBaseInfo {
        public String fansId;
        public String fansName;
        public String fansRoleName;
        public String fansMobile;
        public String fansTeamCount;
        public String fansTeamProfit;
        public String fansDFansCount;
        public String fansAdProfit;
        /**
         * Copies all eight fields into params under the same keys the intent uses and overwrites
         * any entries already under those keys. Null fields are stored as null values, which
         * HashMap accepts.
         */
        public void fill(HashMap<String, Object> params) {
            params.put("fansId", fansId);
            params.put("fansName", fansName);
            params.put("fansRoleName", fansRoleName);
            params.put("fansMobile", fansMobile);
            params.put("fansTeamCount", fansTeamCount);
            params.put("fansTeamProfit", fansTeamProfit);
            params.put("fansDFansCount", fansDFansCount);
            params.put("fansAdProfit", fansAdProfit);
        }
    }

    public class FansPageAdapter extends AtSuperPagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by their own view, so identity comparison matches a key to its page.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            MyLog.e("vp", "destroyItem() -position = " + position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View newView;
            // Position 0 shows the first list's root view and any other position shows the second;
            // with getCount at 2, only positions 0 and 1 occur.
            if (position == 0) {
                newView = zsFansListView.getRootView();
            } else {
                newView = jtFansListView.getRootView();
            }
            container.addView(newView);
            return newView;
        }

    }
}
