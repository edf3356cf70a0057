// CityPickerView stand-in: receives the region picked in JDCityPicker, or the cancel
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public interface OnCityItemClickListener {
    /** district is null when the picker stops at the city (ShowType.PRO_CITY). */
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
