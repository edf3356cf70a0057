package com.selvatro.app.core.vendor.opop_r5.settings;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.Preference;

import com.coui.appcompat.preference.COUIPreferenceFragment;
import com.coui.appcompat.preference.COUISwitchPreference;
import com.selvatro.app.R;

public class SettingsFragment extends COUIPreferenceFragment
        implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    private String KEY_SHOW_PICTORIAL = "key_show_pictorial";
    private String KEY_USE_PICTORIAL_LOCK_SCREEN = "key_use_pictorial_lock_screen";

    private COUISwitchPreference mShowPictorial = null;
    private COUISwitchPreference mUsePictorialLockScreen = null;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.category_settings, rootKey);

        mShowPictorial = (COUISwitchPreference) findPreference(KEY_SHOW_PICTORIAL);
        mUsePictorialLockScreen = (COUISwitchPreference) findPreference(KEY_USE_PICTORIAL_LOCK_SCREEN);


        Log.d("zxc", "[SettingsFragment] onCreatePreferences,30 >>>>>>  = ");


        try {
            int oppo_pictorial_apply =Settings.System.getInt(getActivity().getContentResolver(),"oppo_pictorial_apply");
            mShowPictorial.setChecked(1 == oppo_pictorial_apply);
            if (1 == oppo_pictorial_apply) {
                mShowPictorial.setEnabled(false);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        try {
            int systemUseNextPicStatus = Settings.System.getInt(getActivity().getContentResolver(), "oppo_pictorial_auto_play");
            mUsePictorialLockScreen.setChecked(1 == systemUseNextPicStatus);
            if (1 == systemUseNextPicStatus) {
                mUsePictorialLockScreen.setEnabled(false);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        mShowPictorial.setOnPreferenceChangeListener(this);
        mShowPictorial.setOnPreferenceClickListener(this);
        mUsePictorialLockScreen.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();

        Log.d("zxc", "[SettingsFragment] onPreferenceChange, >>>>>> key = " + key);
        Log.d("zxc", "[SettingsFragment] onPreferenceChange,38 >>>>>> newValue = " + newValue);


        int turnVlue = 0;
        if ((Boolean) newValue) {
            turnVlue = 1;
        }else {
            return false;
        }

        ContentValues values;
        Uri uriLauncherOpen = null;
        if (TextUtils.equals(KEY_SHOW_PICTORIAL, key)) {
            uriLauncherOpen = Uri.parse("content://com.mashanghui.app.data.provider/keyguard_pictorial_main_switch_uri");
            values = new ContentValues();
            values.put("oppo_pictorial_apply", turnVlue);
            getActivity().getContentResolver().update(uriLauncherOpen, values, null, null);
        } else if (TextUtils.equals(KEY_USE_PICTORIAL_LOCK_SCREEN, key)) {
            uriLauncherOpen = Uri.parse("content://com.mashanghui.app.data.provider/keyguard_oppo_pictorial_auto_play_uri");
            values = new ContentValues();
            values.put("oppo_pictorial_auto_play", turnVlue);
            getActivity().getContentResolver().update(uriLauncherOpen, values, null, null);
        }
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {




        Log.d("zxc", "[SettingsFragment] onPreferenceClick,53 >>>>>> preference = " + preference.isSelectable());

        return true;
    }
}
