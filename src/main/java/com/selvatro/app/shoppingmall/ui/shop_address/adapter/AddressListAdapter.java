/*
 * Fills one list row per Address with the name, the phone, a default badge that is visible only
 * when isDefault equals 1, and the full address text.
 */
package com.selvatro.app.shoppingmall.ui.shop_address.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.Address;

import java.util.List;

public class AddressListAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {


    public AddressListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public AddressListAdapter(int layoutResId, List<Address> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Address item) {
        helper.setText(R.id.tv_user_name, item.getName());
        helper.setText(R.id.tv_phone, item.getPhone());
        helper.setVisible(R.id.tv_default, item.getIsDefault() == 1);
        // The four parts are joined with no separator, so province "A", city "B", district "C" and
        // address "D" show as "ABCD".
        helper.setText(R.id.tv_detail_address, item.getProvince() + item.getCity() + item.getDistrict() + item.getAddress());
    }
}
