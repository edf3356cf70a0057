/*
 * Shows one shipping address as a name, a phone number and a single detail line, and keeps that
 * Address so its id can be read back. The constructors chain to the three-argument one, which
 * inflates the layout and caches the three text views. setData then stores the address and fills
 * the views through showData.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.selvatro.app.R;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.data.Address;

/**
 * FileName: com.selvatro.app.shoppingmall.ui.hp_qmpt.widget.DefaultShoppingAddress
 * Function：默认地址
 */
public class DefaultShoppingAddress extends LinearLayoutCompat {

    /**
     * Starts as a fresh Address so getAddressId has an object to read before setData is called.
     */
    private Address address = new Address();
    AppCompatTextView tvPersonName;
    AppCompatTextView tvPersonPhone;
    AppCompatTextView tvAddressDetail;

    public DefaultShoppingAddress(Context context) {
        this(context, null);
    }

    public DefaultShoppingAddress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultShoppingAddress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_default_shopping_address, this);
        tvPersonName = view.findViewById(R.id.tv_person_name);
        tvPersonPhone = view.findViewById(R.id.tv_person_phone);
        tvAddressDetail = view.findViewById(R.id.tv_address_detail);
    }

    /**
     * The address must not be null, since both showData and getAddressId dereference it.
     */
    public void setData(Address address) {
        this.address = address;
        showData();
    }

    public long getAddressId() {
        return address.getAddressId();
    }

    private void showData() {
        tvPersonName.setText(address.getName());
        tvPersonPhone.setText(address.getPhone());
        // Parts are joined with no separator, in province, city, district, address order; Java
        // string concatenation writes any null part as the text null.
        tvAddressDetail.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress());
    }

}
