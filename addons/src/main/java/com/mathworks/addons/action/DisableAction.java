/*
 * Disables one installed add-on. The constructor reads the identifier from the event data, and
 * perform looks that identifier up in the installed add-ons cache and hands the add-on to the
 * enable/disable manager.
 */
package com.mathworks.addons.action;

import com.mathworks.addon_enable_disable_management.AddonEnableDisableManager;
import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.notificationframework.InstalledAddOnsCache;

import java.util.Map;

final class DisableAction implements Action {

    private final String identifier;

    DisableAction(final Map<String, Object> eventData) {
        this.identifier = (String) eventData.get("identifier");
    }

    @Override
    public void perform() throws Exception {
        final InstalledAddon addon = InstalledAddOnsCache.getInstance().retrieveAddOnWithIdentifier(identifier);
        AddonEnableDisableManager.disable(addon);
    }
}
