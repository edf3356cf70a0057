// Stand-in for the Pangle/CSJ ad SDK (not served): TTGlobalAppDownloadController, status of the SDK's app download tasks.
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

public class TTGlobalAppDownloadController {
    /** Task id -> last status asked for; the stand-in's ads open landing pages, so no download runs. */
    private final Map<Long, Integer> taskStatus = new HashMap<>();

    TTGlobalAppDownloadController() {
    }

    public void changeDownloadStatus(int status, long id) {
        taskStatus.put(id, status);
    }

    public void removeDownloadTask(long id) {
        taskStatus.remove(id);
    }
}
