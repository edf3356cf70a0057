package com.selvatro.app.core.vendor.opop_r5.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.coui.appcompat.preference.COUISwitchPreference;
import com.selvatro.app.core.vendor.opop_r5.OppoR5AdContentProvider;
import com.selvatro.app.framework_util.data_tool.SharePreferenceUtils;
import com.selvatro.app.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /** The OPPO settings page lists its COUI switches; turning 显示锁屏画报 on stores it through the lock-screen provider. */
    @Test
    public void switchingPictorialOnIsStoredByTheProvider() {
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) page.getSupportFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
        COUISwitchPreference show = settings.findPreference("key_show_pictorial");
        assertEquals("显示锁屏画报", show.getTitle().toString());
        RecyclerView list = settings.getListView();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(show.isChecked());
        assertEquals(1, SharePreferenceUtils.getInt(page, OppoR5AdContentProvider.SWITCH_OPEN_KEY, 0));
    }
}
