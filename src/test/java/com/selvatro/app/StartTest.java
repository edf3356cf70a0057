package com.selvatro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;


import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.base.BaseSupportFragment;
import com.selvatro.app.cache.AuthUtils;
import com.selvatro.app.core.service.YouweiService;
import com.selvatro.app.framework_util.super_viewpage.AtViewPager;
import com.selvatro.app.shoppingmall.ui.AppMainActivity;
import com.selvatro.app.shoppingmall.ui.OpenSplashActivity;
import com.selvatro.app.shoppingmall.ui.hp_bwbz.BwbzPageFragment;
import com.selvatro.app.shoppingmall.ui.hp_ggtf.GgtfPageFragment;
import com.selvatro.app.shoppingmall.ui.hp_home.HomePageFragment;
import com.selvatro.app.shoppingmall.ui.hp_me.MePageFragment;
import com.selvatro.app.shoppingmall.ui.hp_qmpt.ui.fragment.QmptPageFragment;
import com.selvatro.app.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestHost.backend();
    }

    /** Launcher → splash → main screen; each bottom tab shows its own fragment. */
    @Test
    public void startReachesMainScreenAndEachTabOpensItsFragment() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YouweiApplication);
        List<Activity> reached = TestHost.start(AppMainActivity.class, 30_000);
        assertTrue(reached.get(0) instanceof MainActivity);
        assertTrue(reached.get(1) instanceof OpenSplashActivity);
        Activity main = reached.get(reached.size() - 1);
        assertTrue(main instanceof AppMainActivity);
        assertEquals(YouweiService.class.getName(), TestHost.services.get(0).getComponent().getClassName());

        // the home tab's adverts come from the backend (ads/mixture4)
        AtViewPager adverts = main.findViewById(R.id.advShowVp);
        waitFor(() -> adverts.getAdapter() != null && adverts.getAdapter().getCount() > 0);
        // the service registers the device with the backend (auth/auth) and keeps its token
        waitFor(() -> !TextUtils.isEmpty(AuthUtils.getInstance().getAuthToken(main)));

        int[] tabs = {R.id.nav_tab_home, R.id.nav_tab_qmpt, R.id.nav_tab_ggtf, R.id.nav_tab_bwbz, R.id.nav_tab_me};
        Class<?>[] pages = {HomePageFragment.class, QmptPageFragment.class, GgtfPageFragment.class,
                BwbzPageFragment.class, MePageFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], shownPage((AppMainActivity) main).getClass());
        }
        for (Fragment f : ((AppMainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof BwbzPageFragment)      // signed out: no reward card over 边玩边赚
                assertEquals(View.GONE, f.getView().findViewById(R.id.yw_hp_reward_view).getVisibility());
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static Fragment shownPage(AppMainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseSupportFragment && !f.isHidden() && f.getView() != null
                    && f.getView().getVisibility() == View.VISIBLE) {
                assertTrue("one page shown: " + shown + ", " + f, shown == null);
                shown = f;
            }
        }
        return shown;
    }
}
