// Stand-in for the host's registration of enabled add-ons: their folders go on the host's search path.
package com.mathworks.addons_common.notificationframework;

import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.jmi.MatlabPath;

import java.util.Map;

public final class RegistrationManager {
    private RegistrationManager() {
    }

    public static void registerEnabledAddons(Map<String, InstalledAddon> installedAddons) {
        String[] folders = installedAddons.values().stream()
                .filter(addon -> addon.isEnabled() && addon.getInstalledFolder() != null)
                .map(InstalledAddon::getInstalledFolder).toArray(String[]::new);
        if (folders.length > 0) {
            MatlabPath.append(folders, null);
        }
    }
}
