// Stand-in for the unavailable runtime-permission library: asks the platform for permissions on
// behalf of a fragment and reports granted / refused / refused-for-good to the given callbacks.
package com.github.florent37.runtimepermission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.florent37.runtimepermission.callbacks.AcceptedCallback;
import com.github.florent37.runtimepermission.callbacks.DeniedCallback;
import com.github.florent37.runtimepermission.callbacks.ForeverDeniedCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RuntimePermission {

    private static final String FRAGMENT_TAG = "runtime_permission_request";

    final Fragment fragment;
    private final String[] permissions;
    private AcceptedCallback acceptedCallback;
    private DeniedCallback deniedCallback;
    private ForeverDeniedCallback foreverDeniedCallback;

    private RuntimePermission(Fragment fragment, String[] permissions) {
        this.fragment = fragment;
        this.permissions = permissions;
    }

    /**
     * With no permissions given, this stub finds none missing and reports accepted at once, unlike
     * the library, which then asks for every permission the app's manifest declares.
     */
    public static RuntimePermission askPermission(Fragment fragment, String... permissions) {
        return new RuntimePermission(fragment, permissions);
    }

    public RuntimePermission onAccepted(AcceptedCallback callback) {
        this.acceptedCallback = callback;
        return this;
    }

    public RuntimePermission onDenied(DeniedCallback callback) {
        this.deniedCallback = callback;
        return this;
    }

    public RuntimePermission onForeverDenied(ForeverDeniedCallback callback) {
        this.foreverDeniedCallback = callback;
        return this;
    }

    /**
     * Reports accepted at once when everything is already granted; otherwise shows the system
     * request for the missing permissions through a view-less child fragment.
     */
    public void ask() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (acceptedCallback != null) {
                acceptedCallback.onAccepted(new PermissionResult(this));
            }
            return;
        }
        PermissionRequestFragment requestFragment = new PermissionRequestFragment();
        fragment.getChildFragmentManager().beginTransaction()
                .add(requestFragment, FRAGMENT_TAG)
                .commitNowAllowingStateLoss();
        requestFragment.request(this, missing.toArray(new String[0]));
    }

    /**
     * A refusal counts as for good when the system no longer shows a rationale for it.
     */
    void onResult(Map<String, Boolean> grants) {
        boolean denied = false;
        boolean foreverDenied = false;
        for (Map.Entry<String, Boolean> grant : grants.entrySet()) {
            if (!grant.getValue()) {
                denied = true;
                if (!fragment.shouldShowRequestPermissionRationale(grant.getKey())) {
                    foreverDenied = true;
                }
            }
        }
        PermissionResult result = new PermissionResult(this);
        if (!denied) {
            if (acceptedCallback != null) {
                acceptedCallback.onAccepted(result);
            }
        } else if (foreverDenied) {
            if (foreverDeniedCallback != null) {
                foreverDeniedCallback.onForeverDenied(result);
            }
        } else if (deniedCallback != null) {
            deniedCallback.onDenied(result);
        }
    }
}
