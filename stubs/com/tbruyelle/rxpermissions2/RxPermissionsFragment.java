// RxPermissions (RxJava 2) stand-in: headless fragment that runs the system permission request for RxPermissions
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {
    private final ActivityResultLauncher<String[]> mLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> emit());
    private String[] mPermissions;
    private ObservableEmitter<Permission> mEmitter;

    void request(String[] permissions, ObservableEmitter<Permission> emitter) {
        mPermissions = permissions;
        mEmitter = emitter;
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) emit();
        else mLauncher.launch(missing.toArray(new String[0]));
    }

    private void emit() {
        if (mEmitter == null) return;
        boolean granted = true, rationale = false;
        for (String p : mPermissions) {
            boolean g = ContextCompat.checkSelfPermission(requireContext(), p) == PackageManager.PERMISSION_GRANTED;
            granted &= g;
            if (!g) rationale |= shouldShowRequestPermissionRationale(p);
        }
        ObservableEmitter<Permission> emitter = mEmitter;
        mEmitter = null;
        emitter.onNext(new Permission(TextUtils.join(", ", mPermissions), granted, rationale));
        emitter.onComplete();
    }
}
