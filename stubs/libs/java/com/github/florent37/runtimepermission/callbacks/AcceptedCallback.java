// Stand-in for the unavailable runtime-permission library: called when every permission asked for is granted.
package com.github.florent37.runtimepermission.callbacks;

import com.github.florent37.runtimepermission.PermissionResult;

public interface AcceptedCallback {
    void onAccepted(PermissionResult result);
}
