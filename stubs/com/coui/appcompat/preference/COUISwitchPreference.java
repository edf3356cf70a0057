// OPPO COUI stand-in: COUI-styled switch preference; here a plain androidx SwitchPreference (inflated from preference XML)
package com.coui.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreference;

public class COUISwitchPreference extends SwitchPreference {

    public COUISwitchPreference(Context context) {
        super(context);
    }

    public COUISwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
