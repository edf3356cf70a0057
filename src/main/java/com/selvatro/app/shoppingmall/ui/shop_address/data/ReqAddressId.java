/*
 * Request body carrying one address id for AddressService.deleteAddress.
 */
package com.selvatro.app.shoppingmall.ui.shop_address.data;

public class ReqAddressId {

    private long addressId;
    public ReqAddressId(long id){
        addressId = id;
    }
}
