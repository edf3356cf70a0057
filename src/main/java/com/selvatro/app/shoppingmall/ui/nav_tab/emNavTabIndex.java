package com.selvatro.app.shoppingmall.ui.nav_tab;

/**
 * 主页底部导航标签, value 为 AppMainActivity 中 fragment 与标签按钮的下标
 */
public enum emNavTabIndex {
    PAGE_TAB_HOME(0), //首页
    PAGE_TAB_QMPT(1), //全民拼团
    PAGE_TAB_GGTF(2), //广告投放
    PAGE_TAB_BWBZ(3), //边玩边赚
    PAGE_TAB_ME(4);   //我的
    private int value = -1;
    emNavTabIndex(int var){
        value = var;
    }
    public int value(){
        return value;
    }
}
