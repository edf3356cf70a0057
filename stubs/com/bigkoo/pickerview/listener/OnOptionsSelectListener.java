// Android-PickerView stand-in: receives the chosen indices of an OptionsPickerView when its confirm button is pressed
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
