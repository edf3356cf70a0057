/*
 * Mutable address record holding coordinates, radius bounds and address texts; PoiSearchCache
 * fills it from POI items.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf.amap_addr;

/**
 * 地址信息
 */
public class ywAddrInfo {
    // 坐标
    public double latitude = 0.0;
    public double longitude = 0.0;
    //投放半径范围
    public int radiusMin;
    public int radiusMax;

    // 顶部 标题
    public String address_title;
    public String cityName;
    public String cityCode;
    // 详细地址
    public String address_street;
    public String address_snippet;
    // 最终 地址
    public String address_content;

    public ywAddrInfo() {
    }

    public boolean haveData() {
        // Coordinates left at the 0.0 default, or any zero or negative value, count as no data.
        return longitude > 0.0 && latitude > 0.0;
    }
}
