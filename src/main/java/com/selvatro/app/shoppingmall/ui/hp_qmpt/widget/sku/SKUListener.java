/*
 * Receives the SKU dialog's buy tap: chosen goods attribute id and quantity.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.sku;

public interface SKUListener {
    void buy(long goodsAttrId, int buyCount);
}
