// Stand-in for the unavailable runtime-permission library: a view-less fragment that shows the
// system permission request and hands the answer back to its RuntimePermission, then removes
// itself.
package com.github.florent37.runtimepermission;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

public class PermissionRequestFragment extends Fragment {

    private RuntimePermission pending;

    private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), grants -> {
                RuntimePermission request = pending;
                pending = null;
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                if (request != null) {
                    request.onResult(grants);
                }
            });

    void request(RuntimePermission request, String[] permissions) {
        pending = request;
        launcher.launch(permissions);
    }
}
