// OPPO COUI stand-in: COUI-styled preference screen; here a plain androidx PreferenceFragmentCompat
package com.coui.appcompat.preference;

import androidx.preference.PreferenceFragmentCompat;

public abstract class COUIPreferenceFragment extends PreferenceFragmentCompat {
}
