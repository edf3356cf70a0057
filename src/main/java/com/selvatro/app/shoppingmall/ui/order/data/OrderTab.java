/*
 * Wraps the order tab list, read by field name without annotation.
 */
package com.selvatro.app.shoppingmall.ui.order.data;

import java.util.List;

public class OrderTab {

    private List<TabsItem> tabs;

    public List<TabsItem> getTabs(){
        return tabs;
    }
}
