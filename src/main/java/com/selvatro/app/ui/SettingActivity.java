/*
 * Hosts the settings fragment under a custom toolbar. onCreate makes the toolbar the action bar
 * and makes the status bar transparent with dark icons. It then inserts a status-bar spacer view
 * at the top of the root layout and hides the divider line when the immersive theme is on. Last,
 * it attaches the fragment under a fixed tag.
 */
package com.selvatro.app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.coui.appcompat.widget.toolbar.COUIToolbar;
import com.selvatro.app.R;
import com.selvatro.app.core.vendor.opop_r5.settings.SettingsFragment;
import com.selvatro.app.core.vendor.opop_r5.settings.StatusBarUtil;
import com.selvatro.app.core.vendor.opop_r5.settings.ThemeBundleUtils;

public class SettingActivity extends AppCompatActivity {

    /**
     * The same tag is used for the lookup and for the replace, so a recreated activity finds the
     * fragment instance that the fragment manager restored.
     */
    private String FRAGMENT_TAG = "SETTINGS_FRAGMENT";

    protected COUIToolbar mToolbar;

    private SettingsFragment mSettingsFragment;
    private LinearLayout mLlRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        mToolbar = findViewById(R.id.toolbar);
        mLlRootView = findViewById(R.id.ll_root_view);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StatusBarUtil.setStatusBarTransparentAndBlackFont(this);
        View statusView = StatusBarUtil.getStatusBarView(this);
        // Index 0 puts the spacer above the toolbar, so the toolbar sits below the transparent
        // status bar and not under it.
        mLlRootView.addView(statusView, 0, statusView.getLayoutParams());
        if (ThemeBundleUtils.getImmersiveTheme(this)) {
            findViewById(R.id.divider_line).setVisibility(View.GONE);
        }
        mToolbar.setTitleTextColor(getResources().getColor(R.color.color_toolbar_title_text_color));
        // The up arrow enabled above is handled here by finishing the activity, not through
        // onOptionsItemSelected.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.setIsTitleCenterStyle(false);
        mToolbar.setTitle("全民刷刷乐");

        // After recreation the restored fragment is found by tag and passed back to replace, so
        // only one instance is attached. On a first start the lookup returns null and a new
        // fragment is made.
        mSettingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        Log.d("zxc", "[] ,14 >>>>>> mSettingsFragment = " + mSettingsFragment);
        if (mSettingsFragment == null) {
            mSettingsFragment = new SettingsFragment();
        }
        Log.d("zxc", "[] ,19 >>>>>> mSettingsFragment = " + mSettingsFragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, mSettingsFragment, FRAGMENT_TAG)
                .commit();
    }
}
