/*
 * Maps each KeyboardBean type to its own item layout and fills in the digit text. Only NUMBER
 * items get bound data; the delete and space layouts are shown as inflated.
 */
package com.selvatro.app.shoppingmall.ui.pay.widget.keyboard.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.pay.widget.keyboard.data.KeyboardBean;

import java.util.List;

public class KeyboardWidgetAdapter extends BaseMultiItemQuickAdapter<KeyboardBean, BaseViewHolder> {

    public KeyboardWidgetAdapter() {
    }

    public KeyboardWidgetAdapter(List<KeyboardBean> data) {
        super(data);
        // Every type that getItemType can return needs a layout registered here; these three cover
        // all the beans KeyboardWidget builds.
        addItemType(KeyboardBean.NUMBER, R.layout.item_keyboard_number_layout);
        addItemType(KeyboardBean.DELETE, R.layout.item_keyboard_delete_layout);
        addItemType(KeyboardBean.SPACE, R.layout.item_keyboard_space_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyboardBean item) {
        // Only number keys carry text; DELETE and SPACE beans leave number null.
        if (item.getItemType() == KeyboardBean.NUMBER) {
            helper.setText(R.id.tv_number, item.getNumber());
        }
    }
}
