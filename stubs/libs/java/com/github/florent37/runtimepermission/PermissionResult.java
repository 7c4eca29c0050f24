// Stand-in for the unavailable runtime-permission library: the outcome handed to the callbacks,
// from which the request can be repeated or the app's settings opened.
package com.github.florent37.runtimepermission;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionResult {

    private final RuntimePermission request;

    PermissionResult(RuntimePermission request) {
        this.request = request;
    }

    /**
     * Asks for the same permissions again, with the same callbacks.
     */
    public void askAgain() {
        request.ask();
    }

    /**
     * Opens the system settings page of this app, where permissions can be granted by hand.
     */
    public void goToSettings() {
        String packageName = request.fragment.requireContext().getPackageName();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        request.fragment.startActivity(intent);
    }
}
