/*
 * Template for actions that report installed add-ons. perform takes a snapshot of the cache as an
 * array, wraps it in a fixed-size list, and hands that list to the subclass's
 * publishInstalledAddons, which decides where the list is sent.
 */
package com.mathworks.addons.action;

import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.notificationframework.InstalledAddOnsCache;

import java.util.Arrays;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public abstract class GetInstalledAddonsAction implements Action {

    @Override
    public void perform() {
        InstalledAddon[] addonArray = InstalledAddOnsCache.getInstance().getInstalledAddonsAsArray();
        publishInstalledAddons(Arrays.asList(addonArray));
    }

    abstract void publishInstalledAddons(@NotNull Collection<InstalledAddon> addonsList);
}
