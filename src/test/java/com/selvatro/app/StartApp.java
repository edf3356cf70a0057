package com.selvatro.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selvatro.app.framework_util.super_viewpage.AtViewPager;
import com.selvatro.app.shoppingmall.ui.AppMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (README): runs the app in its host, Robolectric, against the stand-in backend:
 * launcher → splash → main screen, prints each activity reached and the tab shown, saves target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + TestHost.backend() + " at " + System.getProperty("selvatro.backend"));
        List<Activity> reached = TestHost.start(AppMainActivity.class, 30_000);
        for (Activity a : reached) {
            System.out.println("activity reached: " + a.getClass().getName());
        }
        Activity main = reached.get(reached.size() - 1);
        Fragment tab = StartTest.shownPage((AppMainActivity) main);
        System.out.println("tab shown: " + (tab == null ? "none" : tab.getClass().getName()));
        AtViewPager adverts = main.findViewById(R.id.advShowVp);     // let the home tab's adverts arrive
        StartTest.waitFor(() -> adverts.getAdapter() != null && adverts.getAdapter().getCount() > 0);
        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
