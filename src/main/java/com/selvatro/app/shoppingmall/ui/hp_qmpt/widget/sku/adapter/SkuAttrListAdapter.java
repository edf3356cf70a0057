/*
 * Renders a flat RecyclerView list of SKU rows, where each row is either a group title or a
 * selectable attribute chip. The constructor maps each item type to its own layout. convert then
 * fills the bound view by type and draws an attribute chip in the selected or normal style
 * according to its selected flag.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.sku.adapter;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.sku.data.MultipleSkuAttrItem;

import java.util.List;

public class SkuAttrListAdapter extends BaseMultiItemQuickAdapter<MultipleSkuAttrItem, BaseViewHolder> {

    /**
     * Registers one layout per type code from MultipleSkuAttrItem, so a new row kind needs both a
     * constant there and a layout here.
     */
    public SkuAttrListAdapter(List<MultipleSkuAttrItem> data) {
        super(data);
        addItemType(MultipleSkuAttrItem.TYPE_TITLE, R.layout.item_sku_title_layout);
        addItemType(MultipleSkuAttrItem.TYPE_ATTR, R.layout.item_sku_attr_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultipleSkuAttrItem item) {
        // Rows of any other type are left unbound. A title row reads getSkuTitleItem, which only
        // the title constructor sets, so each row's type and payload must match.
        if (item.getItemType() == MultipleSkuAttrItem.TYPE_TITLE) {
            helper.setText(R.id.tv_sku_title, item.getSkuTitleItem().getTitle());

        } else if (item.getItemType() == MultipleSkuAttrItem.TYPE_ATTR) {
            AppCompatTextView attr = helper.getView(R.id.tv_sku_attr);
            attr.setText(item.getSkuAttrItem().getAttrName());
            // Each branch sets both the text colour and the background because recycled views keep
            // the styling of the item they last showed.
            if (item.getSkuAttrItem().isSelected()) {
                attr.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                attr.setBackgroundResource(R.drawable.sku_attr_selected_bg);
            } else {
                attr.setBackgroundResource(R.drawable.sku_attr_normal_bg);
                attr.setTextColor(ContextCompat.getColor(getContext(),R.color.text_blackac));

            }
        }
    }



}
