/*
 * Holds a group heading and its group id, shown as a title row in the SKU attribute list.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.sku.data;

public class SkuTitleItem {
    private String title = "";
    /**
     * Stored as a long but set from an int parameter, so it stays within int range.
     */
    private long  groupId = 0;


    public SkuTitleItem(String title, int groupId) {
        this.title = title;
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public long getGroupId() {
        return groupId;
    }


    @Override
    public String toString() {
        return "SkuTitleItem{" +
                "title='" + title + '\'' +
                ", groupId=" + groupId +
                '}';
    }
}
