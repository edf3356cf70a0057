// Stand-in for the Pangle/CSJ ad SDK (not served): TTAdConstant, the scene of a reward video show.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
