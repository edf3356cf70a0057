/*
 * Holds one selectable attribute value: its display name, ids that tie it to a group, and a
 * mutable selected flag. The list adapter reads that flag to choose the selected or normal style.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.sku.data;

public class SkuAttrItem {
    private String attrName;
    private int attrId;
    private int groupId;
    /**
     * Starts unselected and changes only through setSelected. The adapter shows the new state only
     * when the row is bound again.
     */
    private boolean selected = false;

    /**
     * attrId keeps its default of 0 when this constructor is used.
     */
    public SkuAttrItem(String attrName, int groupId) {
        this.attrName = attrName;
        this.groupId = groupId;
    }

    public SkuAttrItem(String attrName, int attrId, int groupId) {
        this.attrName = attrName;
        this.attrId = attrId;
        this.groupId = groupId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getAttrName() {
        return attrName;
    }

    public int getAttrId() {
        return attrId;
    }

    public int getGroupId() {
        return groupId;
    }




    @Override
    public String toString() {
        return "SkuAttrItem{" +
                "attrName='" + attrName + '\'' +
                ", attrId=" + attrId +
                ", groupId=" + groupId +
                ", selected=" + selected +
                '}';
    }
}
