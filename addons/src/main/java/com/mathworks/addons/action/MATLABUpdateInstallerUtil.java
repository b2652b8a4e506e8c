/*
 * Launches the MATLAB update installer for a target update level. It builds an UpdateLauncher from
 * the entitlement ID in the notification client parameters plus the given link label and URL.
 */
package com.mathworks.addons.action;

import com.mathworks.java_update_launcher_utils.UpdateLauncher;
import com.mathworks.notification_client_util.MATLABNotificationClientParams;
import com.mathworks.util.Log;

import org.jetbrains.annotations.NotNull;

final class MATLABUpdateInstallerUtil {

    /**
     * Utility to launch MATLAB updater through downloader (launching UI to choose update).
     */
    static void launchUpdateInstaller(@NotNull final String targetUpdateLevel,
                                      @NotNull final String matlabUpdateLinkLabel,
                                      @NotNull final String matlabUpdateLinkUrl) {
        // Any exception from building or launching the UpdateLauncher is logged and swallowed, so
        // callers get no signal that the launch failed.
        try {
            UpdateLauncher updateLauncher = new UpdateLauncher(MATLABNotificationClientParams.getEntitlementID(),
                    targetUpdateLevel, matlabUpdateLinkLabel, matlabUpdateLinkUrl);
            updateLauncher.launchUpdateInstaller();
        } catch (Exception e) {
            Log.logException(e);
        }
    }
}
