// Stand-in for the unavailable runtime-permission library: called when a permission was refused for good; only the system settings can grant it now.
package com.github.florent37.runtimepermission.callbacks;

import com.github.florent37.runtimepermission.PermissionResult;

public interface ForeverDeniedCallback {
    void onForeverDenied(PermissionResult result);
}
