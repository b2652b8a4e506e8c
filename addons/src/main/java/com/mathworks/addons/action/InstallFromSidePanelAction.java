/*
 * Installs one add-on requested from the side panel, on a background daemon thread. The
 * constructor copies the event map. perform then reads the add-on type, identifier, name and url
 * from it, looks up the AddonManager registered for that type, and submits a task that calls
 * installFromSidePanel unless the type is product or mock. Any exception inside that task becomes
 * an install-failed message published through the side panel error communicator, so the caller of
 * perform never sees the failure.
 */
package com.mathworks.addons.action;

import com.mathworks.addons_common.AddOnManagerImplementers;
import com.mathworks.addons_common.AddonManager;
import com.mathworks.addons_common.sidepanel.NotificationUtils;
import com.mathworks.addons_common.sidepanel.SidePanelErrorMessageCommunicator;
import com.mathworks.util.ThreadUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;

/**
 * Install Add-On Action
 */
public final class InstallFromSidePanelAction implements Action {
    private final String channelName;
    private final Map<String, Object> eventData;
    /**
     * Loaded once per class, and the default error text below is read from it during class
     * initialisation.
     */
    private static final ResourceBundle BUNDLE =
            ResourceBundle.getBundle("com.mathworks.addons.resources.RES_Addons");
    private final static String DEFAULT_ERROR_MESSAGE =
            BUNDLE.getString("Installation.Failure.TryAgainLaterForAddOn");

    /**
     * Constructor for class.
     *
     * @param channelName name of the channel on which this event is executed
     * @param eventData map representing event data
     */
    public InstallFromSidePanelAction(@NotNull String channelName, @NotNull Map<String, Object> eventData) {
        this.channelName = channelName;
        // A copy, so changes the caller later makes to its map do not change what perform and the
        // task read.
        this.eventData = new HashMap<String, Object>(eventData);
    }

    @Override
    public void perform() {
        String addonType = (String) eventData.get("addOnType");
        // The manager lookup runs on the calling thread; only the install itself runs on the
        // background thread.
        AddonManager addonManager = AddOnManagerImplementers.INSTANCE.getImplementerFor(addonType);
        getInstallationIdentifier(addonType);
        String identifier = (String) eventData.get("identifier");
        String name = (String) eventData.get("name");
        String metadataUrl = (String) eventData.get("url");

        Runnable install = new Runnable() {
            public void run() {
                try {
                    // Matching ignores case. For product or mock types the task does nothing and
                    // publishes no message.
                    boolean isNotProductOrMock = !(addonType.equalsIgnoreCase("product")
                            || addonType.equalsIgnoreCase("mock"));
                    if (isNotProductOrMock) {
                        addonManager.installFromSidePanel(identifier, name, metadataUrl);
                    }
                } catch (Exception e) {
                    // The failure text is the default bundle message with the add-on name filled
                    // in by MessageFormat, paired with the identifier and name.
                    Map installationFailedData =
                            NotificationUtils.getInstallFailedMessage(identifier, name, MessageFormat.format(
                                    DEFAULT_ERROR_MESSAGE, name));
                    SidePanelErrorMessageCommunicator.getInstance().publishInstallErrorMessage(installationFailedData);
                }
            }
        };
        // Each call creates its own single-thread executor. Calling shutdown right after submit
        // still lets the queued install run to completion but rejects further tasks, and the
        // daemon thread does not keep the JVM alive.
        ExecutorService executor = ThreadUtils.newSingleDaemonThreadExecutor("Install " + addonType);
        executor.submit(install);
        executor.shutdown();
    }

    /**
     * Returns the identifier entry for product or support_package types, matched ignoring case,
     * and the url entry for any other type.
     */
    private String getInstallationIdentifier(String addonType) {
        boolean addOnTypeIsProductOrSupportPackage = addonType.equalsIgnoreCase("product")
                || addonType.equalsIgnoreCase("support_package");
        if (addOnTypeIsProductOrSupportPackage) {
            return (String) eventData.get("identifier");
        } else {
            return (String) eventData.get("url");
        }
    }
}
