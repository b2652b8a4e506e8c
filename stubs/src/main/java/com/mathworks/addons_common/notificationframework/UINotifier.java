// Stand-in for the host's notifier of one add-on window.
package com.mathworks.addons_common.notificationframework;

import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.OpenUrlMessage;

import java.util.Collection;

public interface UINotifier {
    UINotifierRegistry.UIServiced getUIServiced();

    void notifyInstalled(Collection<InstalledAddon> installedAddons);

    void notifyAdded(InstalledAddon installedAddon);

    void notifyRemoved(InstalledAddon installedAddon);

    void notifyUpdated(InstalledAddon installedAddon);

    void showUninstallInformationDialog(InstalledAddon installedAddon, String reason);

    void notifyInstallFailed(String addOnName, String reason);

    void notifyUninstallFailed(String addOnName, String reason);

    void openUrl(OpenUrlMessage openUrlMessage);
}
