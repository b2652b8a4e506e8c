/*
 * Runs an update, chosen by the event's update type, on a background daemon thread. The
 * constructor copies the event map and caches the add-on type and update type. perform matches the
 * update type, ignoring case, against the MATLAB, hardware-support and feature values; any other
 * value is treated as a community add-on update. MATLAB updates go through
 * MATLABUpdateInstallerUtil. Hardware-support and feature updates pass the matching entries of
 * Updates.getLatest to the add-on manager. Community updates install from the event's download
 * URL. Failures are logged, except an IOException on a community update, which is reported to an
 * installation observer.
 */
package com.mathworks.addons.action;

import com.mathworks.addon_updates.Updates;
import com.mathworks.addons_common.AddOnManagerImplementers;
import com.mathworks.addons_common.AddonManager;
import com.mathworks.addons_common.UpdateMetadata;
import com.mathworks.addons_common.UpdateType;
import com.mathworks.addons_common.notificationframework.AddOnInstallationObserverImpl;
import com.mathworks.util.Log;
import com.mathworks.util.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;

public class UpdateAddOnAction implements Action {

    private final Map<String, Object> eventData;
    private String addonType;
    private String updateType;

    private static final ResourceBundle BUNDLE =
            ResourceBundle.getBundle("com.mathworks.addons.resources.RES_Addons");
    private final static String DEFAULT_ERROR_MESSAGE =
            BUNDLE.getString("Installation.Failure.CommunityAddOnsUnavailable");

    public UpdateAddOnAction(@NotNull final Map<String, Object> eventData) {
        this.eventData = new HashMap<String, Object>(eventData);
        // Both values are fixed at construction. perform calls equalsIgnoreCase on updateType, so
        // the event must carry an updateType entry.
        this.addonType = (String)eventData.get(UpdateAddOnFields.ADD_ON_TYPE.toString());
        this.updateType = (String)eventData.get(UpdateAddOnFields.UPDATE_TYPE.toString());
    }

    public void perform() {
        Runnable updateRunnable = null;
        // Each branch compares against the UpdateType constant's toString value. For example, an
        // update type of "feature" in any case selects the feature task, and an unrecognised value
        // falls through to the download-URL install.
        if (updateType.equalsIgnoreCase(UpdateType.MATLAB.toString())) {
            updateRunnable = getRunnableForInstallingMatlabUpdate();
        }
        else if (updateType.equalsIgnoreCase(UpdateType.HARDWARE_SUPPORT.toString())) {
            updateRunnable = getLaunchCheckForHardwareSupportPackageUpdatesRunnable();
        }
        else if (updateType.equalsIgnoreCase(UpdateType.FEATURE.toString())) {
            updateRunnable = getLaunchCheckForFeatureUpdatesRunnable();
        }
        else {
            updateRunnable = getRunnableForInstallingCommunityAddOnUpdate(addonType);
        }
        // A new executor per call; shutdown after submit lets the one task finish and then lets
        // the daemon thread end.
        ExecutorService executor = ThreadUtils.newSingleDaemonThreadExecutor("Update " + addonType);
        executor.submit(updateRunnable);
        executor.shutdown();
    }

    @NotNull
    Runnable getRunnableForInstallingMatlabUpdate() {
        return new Runnable() {
            public void run() {
                try {
                    MATLABUpdateInstallerUtil.launchUpdateInstaller(
                            (String) eventData.get(UpdateAddOnFields.TARGET_UPDATE_LEVEL.toString()),
                            (String) eventData.get(UpdateAddOnFields.MATLAB_UPDATE_LINK_LABEL.toString()),
                            (String) eventData.get(UpdateAddOnFields.MATLAB_UPDATE_LINK_URL.toString()));
                } catch (Exception e) {
                    Log.logException(e);
                }
            }
        };
    }

    @NotNull
    private Runnable getRunnableForInstallingCommunityAddOnUpdate(@NotNull final String addonType) {
        // The manager and the download URL are resolved while the task is built, on the caller's
        // thread.
        final AddonManager addonManager = AddOnManagerImplementers.INSTANCE.getImplementerFor(addonType);
        final String installationIdentifier = (String) eventData.get(UpdateAddOnFields.DOWNLOAD_URL.toString());
        return new Runnable() {
            public void run() {
                try {
                    addonManager.installUpdateInAddOnManager(installationIdentifier);
                } catch (IOException e) {
                    notifyInstallationFailed();
                } catch (Exception e) {
                    Log.logException(e);
                }
            }
        };
    }

    @NotNull
    private Runnable getLaunchCheckForHardwareSupportPackageUpdatesRunnable() {
        final AddonManager addonManager = AddOnManagerImplementers.INSTANCE.getImplementerFor(addonType);
        return new Runnable() {
            @Override
            public void run() {
                try {
                    // The metadata is fetched and filtered when the task runs, not when perform is
                    // called.
                    addonManager.updateInAddOnManager(getUpdateMetadatasForUpdatesWithType(UpdateType.HARDWARE_SUPPORT));
                } catch (Exception e) {
                    Log.logException(e);
                }
            }
        };
    }

    @NotNull
    private UpdateMetadata[] getUpdateMetadatasForUpdatesWithType(@NotNull UpdateType type) {
        UpdateMetadata[] updates = Updates.getLatest();
        ArrayList<UpdateMetadata> result = new ArrayList<UpdateMetadata>();
        for (UpdateMetadata update : updates) {
            if (update.getUpdateType().equalsIgnoreCase(type.toString())) {
                result.add(update);
            }
        }
        return result.toArray(new UpdateMetadata[result.size()]);
    }

    @NotNull
    private Runnable getLaunchCheckForFeatureUpdatesRunnable() {
        final AddonManager addonManager = AddOnManagerImplementers.INSTANCE.getImplementerFor(addonType);
        return new Runnable() {
            @Override
            public void run() {
                try {
                    addonManager.updateInAddOnManager(getUpdateMetadatasForUpdatesWithType(UpdateType.FEATURE));
                } catch (Exception e) {
                    Log.logException(e);
                }
            }
        };
    }

    private String getAddOnIdentifier() {
        return (String) eventData.get(UpdateAddOnFields.IDENTIFIER.toString());
    }

    /**
     * Creates a new observer for each failure and reports the identifier entry from the event map,
     * not the download URL that was used for the install.
     */
    private void notifyInstallationFailed() {
        AddOnInstallationObserverImpl addOnInstallationObserver = new AddOnInstallationObserverImpl();
        addOnInstallationObserver.notifyInstallFailed(getAddOnIdentifier(), DEFAULT_ERROR_MESSAGE);
    }
}
