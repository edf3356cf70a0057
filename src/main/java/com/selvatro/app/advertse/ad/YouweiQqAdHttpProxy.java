/*
 * Lazily creates one process-wide HttpProxyCacheServer from the application context and returns it
 * on every call; synchronized so concurrent first calls cannot build two servers. That server,
 * from the videocache library, serves media through a local proxy that caches it on disk up to the
 * builder's size cap.
 */
package com.selvatro.app.advertse.ad;

import com.danikula.videocache.HttpProxyCacheServer;
import com.selvatro.app.application.YouweiApplication;

public class YouweiQqAdHttpProxy {

    /**
     * 缓存代理服务器
     */
    static HttpProxyCacheServer mHttpProxyCacheServer;
    public static synchronized HttpProxyCacheServer getProxy() {
        // 单例模式
        if(mHttpProxyCacheServer == null) {
            // 若未创建，则创建一个
            mHttpProxyCacheServer =
                    new HttpProxyCacheServer.Builder(YouweiApplication.getInstance())
                            // 缓存上限大小 （这里设置为1GB）
                            .maxCacheSize(1024 * 1024 * 1024)
                            .build();

            // 返回设置好的缓存服务器
            return mHttpProxyCacheServer;
        } else {
            // 若已创建，则直接返回
            return mHttpProxyCacheServer;
        }
    }

}
