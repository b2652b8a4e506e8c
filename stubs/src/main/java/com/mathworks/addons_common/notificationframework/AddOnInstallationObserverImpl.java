// Stand-in for the host's installation observer: it keeps the installed add-ons cache current and tells the open windows.
package com.mathworks.addons_common.notificationframework;

import com.mathworks.addons_common.InstalledAddon;

public final class AddOnInstallationObserverImpl {
    public void notifyInstalled(InstalledAddon addon) {
        InstalledAddOnsCache.getInstance().put(addon);
        UINotifierRegistry.notifyWindows(null, notifier -> notifier.notifyAdded(addon));
    }

    public void notifyUpdated(InstalledAddon addon) {
        InstalledAddOnsCache.getInstance().put(addon);
        UINotifierRegistry.notifyWindows(null, notifier -> notifier.notifyUpdated(addon));
    }

    public void notifyUninstalled(InstalledAddon addon) {
        InstalledAddOnsCache.getInstance().remove(addon);
        UINotifierRegistry.notifyWindows(null, notifier -> notifier.notifyRemoved(addon));
    }

    public void notifyInstallFailed(String identifier, String message) {
        UINotifierRegistry.notifyWindows(null, notifier -> notifier.notifyInstallFailed(identifier, message));
    }

    public void notifyUninstallFailed(String identifier, String message) {
        UINotifierRegistry.notifyWindows(null, notifier -> notifier.notifyUninstallFailed(identifier, message));
    }
}
