// Stand-in for the host's update installer launcher: it prints what was asked.
package com.mathworks.java_update_launcher_utils;

import com.mathworks.hoststub.Host;

public final class UpdateLauncher {
    private final String[] request;

    public UpdateLauncher(String entitlementId, String updateLevel, String linkLabel, String linkUrl) {
        this.request = new String[]{entitlementId, updateLevel, linkLabel, linkUrl};
    }

    public void launchUpdateInstaller() {
        Host.record("launchUpdateInstaller", (Object) request);
    }
}
