/*
 * Wraps either a title or an attribute payload together with a type code, so one list can hold
 * both kinds of row for the multi-type adapter. Each constructor fills only its own payload and
 * leaves the other null. getItemType returns the code that the adapter uses to pick a layout.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.sku.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultipleSkuAttrItem implements MultiItemEntity {
    /**
     * The adapter registers a layout for each of these two codes, 0 and 1.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ATTR = 1;

    private int type;

    private SkuTitleItem skuTitleItem;
    private SkuAttrItem skuAttrItem;


    /**
     * The type is stored exactly as passed, so passing TYPE_ATTR here would make the adapter read
     * a null attribute payload.
     */
    public MultipleSkuAttrItem(int type, SkuTitleItem titleItem) {
        this.type = type;
        this.skuTitleItem = titleItem;
    }

    public MultipleSkuAttrItem(int type, SkuAttrItem attrItem) {
        this.type = type;

        this.skuAttrItem = attrItem;
    }


    public int getType() {
        return this.type;
    }

    public SkuTitleItem getSkuTitleItem() {
        return skuTitleItem;
    }

    public SkuAttrItem getSkuAttrItem() {
        return skuAttrItem;
    }

    /**
     * Returns the same value as getType.
     */
    @Override
    public int getItemType() {
        return type;
    }


    @Override
    public String toString() {
        return "MultipleSkuAttrItem{" +
                "type=" + type +
                ", skuTitleItem=" + skuTitleItem +
                ", skuAttrItem=" + skuAttrItem +
                '}';
    }
}
