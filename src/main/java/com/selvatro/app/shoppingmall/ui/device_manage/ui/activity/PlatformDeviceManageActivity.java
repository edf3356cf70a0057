/*
 * Runs the platform-level device-management screen: a header with back, help and commission-detail
 * buttons, a user-and-device info panel filled from the my-devices endpoint, and a ViewPager2 of
 * tabs. The titles in tabArr decide how many pages exist and which fragment each page gets. The
 * TabLayoutMediator callback collects the custom tab views into tabs, so the page callback can
 * restyle them on each selection. A help overlay that highlights the question icon appears after a
 * short delay on the first visit, and again whenever the icon is tapped.
 */
package com.selvatro.app.shoppingmall.ui.device_manage.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.rx.BaseDialogObserver;
import com.selvatro.app.base.rx.BaseObservable;
import com.selvatro.app.data_center.UserInfoData;
import com.selvatro.app.framework_util.common.CommonUtils;
import com.selvatro.app.framework_util.common.OnMultiClickListener;
import com.selvatro.app.framework_util.data_tool.SharePreferenceUtils;
import com.selvatro.app.http.retrofit.RetrofitFactory;
import com.selvatro.app.shoppingmall.ui.device_manage.data.MyDeviceBean;
import com.selvatro.app.shoppingmall.ui.device_manage.data.request.RequestMyTeams;
import com.selvatro.app.shoppingmall.ui.device_manage.service.DeviceManageService;
import com.selvatro.app.shoppingmall.ui.device_manage.ui.fragment.MyDeviceFragment;
import com.selvatro.app.shoppingmall.ui.device_manage.ui.fragment.MyTeamsFragment;
import com.selvatro.app.shoppingmall.ui.device_manage.widget.UserAndDeviceInfoView;

import java.util.ArrayList;

public class PlatformDeviceManageActivity extends BaseSupportActivity {

    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.iv_question)
    AppCompatImageView ivQuestion;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.iv_commission_detail)
    AppCompatImageView ivCommissionDetail;

    @BindView(R.id.layout_container)
    LinearLayoutCompat layoutContainer;
    @BindView(R.id.user_and_device_info_view)
    UserAndDeviceInfoView userAndDeviceInfoView;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    /**
     * Ordered tab titles that initViewPager fills from the user's level; both the adapter and the
     * mediator index into this list by position.
     */
    private ArrayList<String> tabArr = new ArrayList<>();
    private final String MY_DEVICE = "我的设备";
    private final String MY_TEAMS = "我的团队";
    /**
     * Tab objects in the order the mediator configured them, so index i matches page i in
     * onPageSelected.
     */
    private ArrayList<TabLayout.Tab> tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_device_manage);
        ButterKnife.bind(this);

        initWidget();
        initData();
    }

    private void initWidget() {
        transStatusBar(layoutContainer, false);
        ivBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PlatformDeviceManageActivity.this.finish();
            }
        });
        ivCommissionDetail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CommissionDetailActivity.startThisAct(PlatformDeviceManageActivity.this);
            }
        });
        //第一次进入引导
        if (SharePreferenceUtils.getBoolean(this, "firstInDeviceManagePage", true)) {
            // The flag is cleared before the delayed guide runs, so the automatic guide appears
            // only on the first visit, even if the screen closes within the delay.
            SharePreferenceUtils.setBoolean(this, "firstInDeviceManagePage", false);
            // showQuestionPopuWidow reads the icon's on-screen position and size, which are not
            // yet set during onCreate; posting it 400 ms later lets the first layout pass happen
            // first.
            ivQuestion.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showQuestionPopuWidow(ivQuestion);
                }
            }, 400);
        }
        ivQuestion.setOnClickListener(view -> showQuestionPopuWidow(ivQuestion));


        initViewPager();
    }

    private void initViewPager() {
        tabArr.clear();
        // Without user info the list stays empty, so getItemCount returns 0 and no pages or tabs
        // are created.
        if (UserInfoData.getUserInfo() != null) {
            LogUtils.i("当前用户 levelId：", UserInfoData.getUserInfo().user.levelId);
            int levelId = UserInfoData.getUserInfo().user.levelId;
            // Levels 16, 17 and 18 get the device tab alone; every other level gets the device tab
            // followed by the team tab.
            if (levelId == 16 || levelId == 17 || levelId == 18) {
                tabArr.add(MY_DEVICE);
            } else {
                tabArr.add(MY_DEVICE);
                tabArr.add(MY_TEAMS);

            }
        }
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {

                // Pages are chosen by title rather than index, so reordering tabArr reorders the
                // pages. The device page is built for the signed-in user's id, which is reachable
                // only because a non-empty tabArr implies user info was present.
                if (tabArr.get(position).equals(MY_DEVICE)) {
                    return new MyDeviceFragment(UserInfoData.getUserInfo().user.userId);
                } else {
                    return new MyTeamsFragment();
                }
            }

            @Override
            public int getItemCount() {
                return tabArr.size();
            }

        });

        tabs = new ArrayList<>();
        // attach() runs this callback for each page, giving each tab the custom text layout, its
        // title from tabArr, and a slot in tabs.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            tab.setCustomView(R.layout.layout_qmpt_tab);
            ((AppCompatTextView) tab.getCustomView()).setText(tabArr.get(position));
            tabs.add(tab);
        }).attach();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The selected tab is drawn at 17sp in the accent colour and every other tab at
                // 14sp in black; each cast relies on the custom layout's root being an
                // AppCompatTextView.
                for (int i = 0; i < tabs.size(); i++) {
                    AppCompatTextView customView = (AppCompatTextView) tabs.get(i).getCustomView();
                    if (position == i) {
                        customView.setTextColor(ContextCompat.getColor(PlatformDeviceManageActivity.this, R.color.colorAccent));
                        customView.setTextSize(17f);
                    } else {
                        customView.setTextColor(ContextCompat.getColor(PlatformDeviceManageActivity.this, R.color.black));
                        customView.setTextSize(14f);
                    }
                }
            }
        });

    }

    private void initData() {
        // Requests page 1 with a page size of 1 from the my-devices endpoint; only the user info
        // of the reply is used, to fill the info panel.
        RequestMyTeams requestMyTeams = new RequestMyTeams(1, 1, "");
        BaseObservable.<MyDeviceBean>getNetSingle(RetrofitFactory.getInstence().getService(DeviceManageService.class)
                        .myTeams(requestMyTeams))
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseDialogObserver<MyDeviceBean>(this) {
                    @Override
                    public void success(MyDeviceBean result) {

                        userAndDeviceInfoView.showData(result.getUinfo());
                    }
                });

    }

    public static void startThisAct(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PlatformDeviceManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds a one-page guide overlay that fades in and out over 400 ms, cuts a circular highlight
     * around the given view, and inflates the help layout below it.
     */
    private void showQuestionPopuWidow(View view) {
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(400);
        enterAnimation.setFillAfter(true);
        //退出时的动画
        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(400);
        exitAnimation.setFillAfter(true);

        // 高亮区域取问号图标在屏幕上的位置
        final RectF rectF = new RectF();
        // The highlight rectangle is the view's bounds in screen pixels. For a 48 by 48 pixel icon
        // at (900, 60), rectF becomes left 900, top 60, right 948 and bottom 108.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rectF.left = location[0];
        rectF.top = location[1];
        rectF.right = rectF.left + view.getWidth();
        rectF.bottom = rectF.top + view.getHeight();
        // The label names this guide, and alwaysShow(true) lets it appear on every call, so a tap
        // on the icon can repeat it while the first-visit check stays with the preference in
        // initWidget.
        NewbieGuide.with(this)
                .setLabel("PlatformDeviceManageActivity")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {
                    }
                })
                .alwaysShow(true)//总是显示
                .addGuidePage(//第一页引导页 0
                        GuidePage.newInstance()
                                .setEnterAnimation(enterAnimation)
                                .setExitAnimation(exitAnimation)
                                .addHighLight(rectF, HighLight.Shape.CIRCLE)
                                .setLayoutRes(R.layout.layout_device_manager_question)
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, Controller controller) {
                                        View wholeLayout = view.findViewById(R.id.whole_layout);

                                        // The cast requires whole_layout's parent in the help
                                        // layout to be a LinearLayoutCompat.
                                        LinearLayoutCompat.LayoutParams layoutParams1 = (LinearLayoutCompat.LayoutParams) wholeLayout.getLayoutParams();
                                        // Places the help content below the highlighted icon. With
                                        // rectF.bottom at 108 and Dp2Px returning 30 for 10f,
                                        // topMargin becomes 138.
                                        layoutParams1.topMargin = (int) (rectF.bottom + CommonUtils.Dp2Px(PlatformDeviceManageActivity.this.getBaseContext(), 10f));
                                        wholeLayout.setLayoutParams(layoutParams1);
                                    }
                                })
                )
                .show();
    }
}
