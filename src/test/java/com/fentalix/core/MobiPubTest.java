package com.fentalix.core;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.fentalix.core.common.EventReporter;
import com.fentalix.core.common.MobiPubSdk;
import com.fentalix.core.listener.IDrawAdListener;
import com.selvatro.app.TestHost;
import com.selvatro.app.adProvider.IBaseAd;
import com.selvatro.app.adProvider.IBaseAdProvider;
import com.selvatro.app.adProvider.MycAdAdProvider;
import com.selvatro.app.adProvider.VideoAdManagerProvider;
import com.selvatro.backend.MobiAdServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.data.post.PostRecord;
import app.post.store.PostStore;

@RunWith(RobolectricTestRunner.class)
public class MobiPubTest {
    private static MobiAdServer server;

    @BeforeClass
    public static void servers() throws Exception {
        TestHost.backend();
        server = new MobiAdServer().start();
        System.setProperty("selvatro.mobiserver", server.baseUrl());
    }

    private static IBaseAd myc() {
        synchronized (IBaseAdProvider.adDataList) {
            for (IBaseAd ad : IBaseAdProvider.adDataList) {
                if (ad.getAdType() == VideoAdManagerProvider.emAdType.Ad_Myc) return ad;
            }
        }
        return null;
    }

    private static int unsent() {
        PostRecord none = new PostRecord();
        none.postid = "";
        return PostStore.queryUnsentPosts(RuntimeEnvironment.getApplication(), 0, none).size();
    }

    /**
     * The lock-screen video provider loads draw ads through MobiPub: the config puts CSJ (no code id) before
     * Kuaishou, so the ads come from Kuaishou; the events wait in push_event while the report service is down and go
     * out with the next report of another position, whose ads come from CSJ.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void drawAdsFallBackToKuaishouAndEventsAreKeptUntilReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.mediation("3163002", "csj:csj:5001000:", "ks:ks:6001000:6001000001");
        server.mediation("3163003", "csj:csj:5001000:945000002", "ks:ks:6001000:6001000002");
        server.refuseReports(true);
        new MycAdAdProvider(app).loadExpressDrawNativeAd();
        TestHost.waitFor(() -> myc() != null);
        IBaseAd ad = myc();
        assertTrue(TestHost.findText(ad.getAdVideoView(), "广告 6001000001-1") != null);
        // start + fail (csj), start + load + start show (ks)
        TestHost.waitFor(() -> unsent() == 5);
        // the last one's report may still be on its way to the refusing service: let the reporter's queue drain
        ((ExecutorService) ReflectionHelpers.getStaticField(EventReporter.class, "sExecutor")).submit(() -> { }).get();

        server.refuseReports(false);
        List<View> csj = new ArrayList<>();
        MobiPubSdk.loadDrawExpress(app, new AdParams.Builder().setCodeId("3163003").setAdCount(1).build(),
                (IDrawAdListener) Proxy.newProxyInstance(IDrawAdListener.class.getClassLoader(), new Class<?>[]{IDrawAdListener.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("onAdLoad")) csj.addAll((List<View>) args[1]);
                            return null;
                        }));
        TestHost.waitFor(() -> !csj.isEmpty() && unsent() == 0);
        assertTrue(TestHost.findText(csj.get(0), "广告 945000002-1") != null);
        List<String> hits = server.hits();
        assertTrue(hits.toString(), hits.contains("report 6"));
    }
}
