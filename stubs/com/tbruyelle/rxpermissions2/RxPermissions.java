// RxPermissions (RxJava 2) stand-in: asks for runtime permissions through a headless fragment of the activity and emits
// the real resulting state (ContextCompat.checkSelfPermission) as one combined Permission
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final RxPermissionsFragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        mFragment = fragment;
    }

    /** Emits one Permission: granted if all are granted, shouldShowRequestPermissionRationale if any denied one has it. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(emitter -> mFragment.request(permissions, emitter));
    }
}
