package com.selvatro.app.shoppingmall.ui.order.data;

/**
 * Describes one order tab with a title, status code, count and showCount flag; only count can
 * change after parsing, through setCount.
 */
public class TabsItem {

    private int count;
    private boolean showCount;
    private int status;
    private String title;

    public boolean isShowCount() {
        return showCount;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
