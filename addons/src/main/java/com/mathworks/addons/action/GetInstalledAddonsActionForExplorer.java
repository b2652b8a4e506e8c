/*
 * Subclass whose publish step sends the snapshot taken by the base perform to the Explorer,
 * through UINotifierRegistry.notifyInstalledToExplorer, rather than over a message channel.
 */
package com.mathworks.addons.action;

import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.notificationframework.UINotifierRegistry;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public final class GetInstalledAddonsActionForExplorer extends GetInstalledAddonsAction {

    GetInstalledAddonsActionForExplorer(final String channelName) {
    }

    @Override
    void publishInstalledAddons(@NotNull Collection<InstalledAddon> addonsList) {
        UINotifierRegistry.notifyInstalledToExplorer(addonsList);
    }
}
