/*
 * Subclass whose publish step sends the snapshot taken by the base perform to the Add-On Manager,
 * through UINotifierRegistry.notifyInstalledToManager, rather than over a message channel.
 */
package com.mathworks.addons.action;

import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.notificationframework.UINotifierRegistry;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class GetInstalledAddonsActionForManager extends GetInstalledAddonsAction {

    GetInstalledAddonsActionForManager(final String channelName) {
    }

    @Override
    void publishInstalledAddons(@NotNull Collection<InstalledAddon> addonsList) {
        UINotifierRegistry.notifyInstalledToManager(addonsList);
    }
}
