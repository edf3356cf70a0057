// Android-PickerView stand-in: receives the chosen date of a TimePickerView when its confirm button is pressed
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
