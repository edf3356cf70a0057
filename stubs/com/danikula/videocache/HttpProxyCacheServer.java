// AndroidVideoCache stand-in: the cache server's configuration (cache folder under the app cache dir, size cap); the app
// only builds and keeps it (YouweiQqAdHttpProxy.getProxy, which nothing calls), so no proxy runs behind it
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {
    private final File mCacheRoot;
    private final long mMaxCacheSize;

    private HttpProxyCacheServer(File cacheRoot, long maxCacheSize) {
        mCacheRoot = cacheRoot;
        mMaxCacheSize = maxCacheSize;
    }

    public static final class Builder {
        private final File mCacheRoot;
        private long mMaxCacheSize = 512 * 1024 * 1024;

        public Builder(Context context) {
            mCacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheSize(long maxSize) {
            mMaxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(mCacheRoot, mMaxCacheSize);
        }
    }
}
