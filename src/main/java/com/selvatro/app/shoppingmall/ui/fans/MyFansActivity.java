/*
 * Team fans screen with a header and two swipeable fan lists. startThisAct opens it only when the
 * login check does not ask for a login. onCreate inflates my_fans_act and binds the pager.
 * initView then builds a header view and two list views that share the inherited HTTP service, and
 * wires the pager so each selected page is reported to the header. After onCreate has run,
 * switchVp and setHeadData let other code move the pager and refresh the header.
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
import com.selvatro.app.bean.MyFansBean;
import com.selvatro.app.framework_util.common.MyLog;
import com.selvatro.app.framework_util.super_viewpage.AtSuperPagerAdapter;
import com.selvatro.app.framework_util.super_viewpage.AtSuperViewPager;
import com.selvatro.app.framework_util.super_viewpage.AtViewPager;
import com.selvatro.app.shoppingmall.ui.fans.my_fans_sub.FansDListView;
import com.selvatro.app.shoppingmall.ui.fans.my_fans_sub.FansRListView;
import com.selvatro.app.shoppingmall.ui.fans.my_fans_sub.MyFansHeadView;
import com.selvatro.app.shoppingmall.ui.login.LoginChecker;

/**
 * 我的粉丝界面
 */
public class MyFansActivity extends BaseSupportActivity {
    public static void startThisAct(Context context) {
        // When the check returns true the method returns without starting the screen.
        if (LoginChecker.isNeedShowLoginAlter(context)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MyFansActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.fans_viewpage)
    AtViewPager fans_viewpage;

    private MyFansHeadView mMyFansHeadView;
    private FansDListView zsFansListView;
    private FansRListView jtFansListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View myView = LayoutInflater.from(this)
                .inflate(R.layout.my_fans_act, null);
        this.setContentView(myView);
        // Binding must happen before initView, which uses fans_viewpage; the pager is looked up
        // inside myView.
        ButterKnife.bind(this, myView);
        initHeadView("团队粉丝", true);
        initView(myView);
    }

    private void initView(View parent) {
        mMyFansHeadView = new MyFansHeadView(this, mYouweiHttpService, parent);
        zsFansListView = new FansDListView(this, mYouweiHttpService);
        jtFansListView = new FansRListView(this, mYouweiHttpService);
        fans_viewpage.addOnPageChangeListener(new AtSuperViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MyLog.e(TAG, "fans, onPageSelected() -position = " + position);
                // The header is told the page index, 0 for the first list and 1 for the second.
                mMyFansHeadView.onPageShow(position);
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

    public void setHeadData(MyFansBean mMyFansBean) {
        // mMyFansHeadView is only created in initView, so calling this before onCreate fails with
        // a NullPointerException.
        mMyFansHeadView.setData(mMyFansBean);
    }

    public class FansPageAdapter extends AtSuperPagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough to match a key to its view.
            return arg0 == arg1;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            MyLog.e("vp", "destroyItem() -position = " + position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View newView;
            // Position 0 maps to the first list's root view. Any other position gets the second
            // list, and because getCount returns 2 that position can only be 1.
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
