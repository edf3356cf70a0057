/*
 * Contract for requesting a reward ad in an activity, with a callback for reward verification.
 */
package com.selvatro.app.adReward;

import android.app.Activity;

public abstract class IBaseAdReward {
    public interface IRewardVerifyCb {
        void onRewardVerify();
    }

    public abstract void requestRewardAd(Activity activity,IRewardVerifyCb cb);

}
