// Android-PickerView stand-in: the settings a builder collects for its picker
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    /** year, month, day, hour, minute, second columns shown by a time picker */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar startDate, endDate;
    public String textContentConfirm = "确定", textContentCancel = "取消", textContentTitle = "";
    public boolean cancelable = true, isDialog, isAlphaGradient, isCenterLabel = true;
    public int textSizeContent = 18, itemsVisibleCount = 9;
    public int textColorCenter = 0xFF2A2A2A, textColorOut = 0xFFA8A8A8, dividerColor = 0xFFD5D5D5;
    public float lineSpacingMultiplier = 1.6f;
}
