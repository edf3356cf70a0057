package com.selvatro.app.shoppingmall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.selvatro.app.R;
import com.selvatro.app.base.BaseSupportActivity;
import com.selvatro.app.base.BaseSupportFragment;
import com.selvatro.app.shoppingmall.ui.hp_bwbz.BwbzPageFragment;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.GgtfPageFragment;
import com.selvatro.app.shoppingmall.ui.hp_home.HomePageFragment;
import com.selvatro.app.shoppingmall.ui.hp_me.MePageFragment;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.fragment.QmptPageFragment;
import com.selvatro.app.shoppingmall.ui.nav_tab.emNavTabIndex;

/**
 * 主页: 底部标签切换 首页/全民拼团/广告投放/边玩边赚/我的, 下标见 emNavTabIndex
 */
public class AppMainActivity extends BaseSupportActivity {

    private static final String EXTRA_TAB_INDEX = "tabIndex";
    private static final int TAB_COLOR_SELECTED = Color.rgb(247, 84, 28);
    private static final int TAB_COLOR_NORMAL = Color.rgb(102, 102, 102);

    private TextView[] mNavTabs;

    public static void startThisAct(Context context) {
        startThisAct(context, emNavTabIndex.PAGE_TAB_HOME, false);
    }

    /**
     * @param clearTop true: 复用已打开的主页(关闭其上的页面), 在 onNewIntent 中切到 tabIndex
     */
    public static void startThisAct(Context context, emNavTabIndex tabIndex, boolean clearTop) {
        Intent intent = new Intent(context, AppMainActivity.class);
        intent.putExtra(EXTRA_TAB_INDEX, tabIndex.value());
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_main_act);
        // 恢复时容器里显示的是保存时的标签
        int showIndex = savedInstanceState != null ? savedInstanceState.getInt(EXTRA_TAB_INDEX)
                : getIntent().getIntExtra(EXTRA_TAB_INDEX, emNavTabIndex.PAGE_TAB_HOME.value());
        initFragment(R.id.app_main_fm_container, showIndex, new BaseSupportFragment[]{
                new HomePageFragment(), new QmptPageFragment(), new GgtfPageFragment(),
                new BwbzPageFragment(), new MePageFragment()});
        mNavTabs = new TextView[]{findViewById(R.id.nav_tab_home), findViewById(R.id.nav_tab_qmpt),
                findViewById(R.id.nav_tab_ggtf), findViewById(R.id.nav_tab_bwbz), findViewById(R.id.nav_tab_me)};
        for (int i = 0; i < mNavTabs.length; i++) {
            final int index = i;
            mNavTabs[i].setOnClickListener(v -> switchTab(index));
        }
        updateNavTab(showIndex);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        switchTab(intent.getIntExtra(EXTRA_TAB_INDEX, getCurrentFragmentIndex()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_TAB_INDEX, getCurrentFragmentIndex());
    }

    private void switchTab(int index) {
        showHideFragment(index);
        updateNavTab(index);
    }

    private void updateNavTab(int index) {
        for (int i = 0; i < mNavTabs.length; i++) {
            mNavTabs[i].setSelected(i == index);
            mNavTabs[i].setTextColor(i == index ? TAB_COLOR_SELECTED : TAB_COLOR_NORMAL);
        }
    }
}
