// Stand-in for the unavailable runtime-permission library: called when a permission was refused but may be asked for again.
package com.github.florent37.runtimepermission.callbacks;

import com.github.florent37.runtimepermission.PermissionResult;

public interface DeniedCallback {
    void onDenied(PermissionResult result);
}
