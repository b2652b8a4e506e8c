/*
 * Runs an update requested from the side panel on a background daemon thread, chosen by the
 * event's update type. The constructor copies the event map and caches the add-on type and update
 * type. perform matches the update type, ignoring case, against the MATLAB, hardware-support and
 * feature values; any other value is a community add-on update. For community updates, toolbox
 * types are installed through installFromSidePanel with the event's identifier, name and download
 * URL, and other types through installUpdateInAddOnManager. An IOException during a community
 * update is reported to an installation observer; all other failures are logged.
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

public final class UpdateFromSidePanelAction implements Action {

    private final Map<String, Object> eventData;
    private String addonType;
    private String updateType;

    private static final ResourceBundle BUNDLE =
            ResourceBundle.getBundle("com.mathworks.addons.resources.RES_Addons");
    private final static String DEFAULT_ERROR_MESSAGE =
            BUNDLE.getString("Installation.Failure.CommunityAddOnsUnavailable");

    public UpdateFromSidePanelAction(@NotNull final Map<String, Object> eventData) {
        this.eventData = new HashMap<String, Object>(eventData);
        this.addonType = (String)eventData.get(UpdateAddOnFields.ADD_ON_TYPE.toString());
        // Cached once. perform calls equalsIgnoreCase on updateType, so the event must supply an
        // updateType entry.
        this.updateType = (String)eventData.get(UpdateAddOnFields.UPDATE_TYPE.toString());
    }

    public void perform() {
        Runnable updateRunnable = null;
        // Each branch compares against the UpdateType constant's toString, ignoring case. For
        // example, "MATLAB" or "matlab" both select the installer launch, and unmatched values
        // fall to the community branch.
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
        // One executor per call. shutdown after submit lets the single task complete, and the
        // daemon thread then ends without holding the JVM open.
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
        // The manager and the download URL are looked up on the caller's thread when the task is
        // built; name and identifier are read later, inside the task.
        final AddonManager addonManager = AddOnManagerImplementers.INSTANCE.getImplementerFor(addonType);
        final String installationIdentifier = (String) eventData.get(UpdateAddOnFields.DOWNLOAD_URL.toString());
        return new Runnable() {
            public void run() {
                try {
                    // Matched ignoring case. For a toolbox, the download URL is passed as the
                    // third argument of installFromSidePanel, in the position the side-panel
                    // install uses for a metadata url.
                    if(addonType.equalsIgnoreCase("toolbox")) {
                        final String name = (String) eventData.get(UpdateAddOnFields.NAME.toString());
                        final String identifier = (String) eventData.get(UpdateAddOnFields.IDENTIFIER.toString());
                        addonManager.installFromSidePanel(identifier, name, installationIdentifier);
                    } else {
                        addonManager.installUpdateInAddOnManager(installationIdentifier);
                    }
                } catch (IOException e) {
                    notifyInstallationFailed();
                } catch (Exception e) {
                    Log.logException(e);
                }
            }
        };
    }

    /**
     * Builds a task that sends the hardware-support entries of the latest update metadata to the
     * manager for this add-on type.
     */
    @NotNull
    private Runnable getLaunchCheckForHardwareSupportPackageUpdatesRunnable() {
        final AddonManager addonManager = AddOnManagerImplementers.INSTANCE.getImplementerFor(addonType);
        return new Runnable() {
            @Override
            public void run() {
                try {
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
     * A new observer is created for each failure, and it receives the identifier entry along with
     * the default community-unavailable message.
     */
    private void notifyInstallationFailed() {
        AddOnInstallationObserverImpl addOnInstallationObserver = new AddOnInstallationObserverImpl();
        addOnInstallationObserver.notifyInstallFailed(getAddOnIdentifier(), DEFAULT_ERROR_MESSAGE);
    }
}
