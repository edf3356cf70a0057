// Fragmentation stand-in: marks an androidx Fragment that SupportActivityDelegate loads, shows/hides, starts and pops
package me.yokeyword.fragmentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ISupportFragment {
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;

    /** One of STANDARD, SINGLETOP, SINGLETASK. */
    @Retention(RetentionPolicy.SOURCE)
    @interface LaunchMode {
    }
}
