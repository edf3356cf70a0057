// Stand-in for the Alibaba cloudcode ad SDK (not served): AdSlot, the request (slot id, type, banner loop interval) of a load.
package com.alibaba.sdk.android.cloudcode;

import android.text.TextUtils;

public class AdSlot {
    String slotId;
    int slotType, loopInterval;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder slotId(String slotId) { slot.slotId = slotId; return this; }

        public Builder slotType(int slotType) { slot.slotType = slotType; return this; }

        public Builder loopInterval(int intervalMs) { slot.loopInterval = intervalMs; return this; }

        public AdSlot build() { return slot; }
    }

    /** Reports loadFail and answers true when the slot can't be loaded by a view of the given type. */
    static boolean failed(AdSlot slot, int type, AdLoadListener listener) {
        String error = slot == null || TextUtils.isEmpty(slot.slotId) ? "slotId为空" : slot.slotType != type ? "slotType不匹配" : null;
        if (error != null && listener != null) listener.loadFail("40001", error);
        return error != null;
    }

    String title() {
        return "广告 " + slotId;
    }
}
