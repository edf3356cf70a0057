// Stand-in for the Kuaishou (kwad) ad SDK (not served): KsScene, the request (position id, count, width) of a load call.
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    int adNum = 1, width, screenOrientation;

    KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final KsScene scene;

        public Builder(long posId) { scene = new KsScene(posId); }

        public Builder adNum(int adNum) { scene.adNum = adNum; return this; }

        public Builder width(int widthPx) { scene.width = widthPx; return this; }

        public Builder screenOrientation(int orientation) { scene.screenOrientation = orientation; return this; }

        public KsScene build() { return scene; }
    }
}
