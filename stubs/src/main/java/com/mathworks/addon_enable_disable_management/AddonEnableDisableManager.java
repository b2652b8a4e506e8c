// Stand-in for the host's enable/disable management: it marks the add-on, adds or removes its folder on the search path and announces the update.
package com.mathworks.addon_enable_disable_management;

import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.notificationframework.AddOnInstallationObserverImpl;
import com.mathworks.jmi.MatlabPath;

public final class AddonEnableDisableManager {
    private AddonEnableDisableManager() {
    }

    public static void enable(InstalledAddon addon) {
        setEnabled(addon, true);
    }

    public static void disable(InstalledAddon addon) {
        setEnabled(addon, false);
    }

    private static void setEnabled(InstalledAddon addon, boolean enabled) {
        addon.setEnabled(enabled);
        if (addon.getInstalledFolder() != null) {
            String[] folder = {addon.getInstalledFolder()};
            if (enabled) {
                MatlabPath.append(folder, null);
            } else {
                MatlabPath.remove(folder, null);
            }
        }
        new AddOnInstallationObserverImpl().notifyUpdated(addon);
    }
}
