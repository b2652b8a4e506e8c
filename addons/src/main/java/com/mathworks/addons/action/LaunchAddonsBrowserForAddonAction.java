/*
 * Opens the detail page in the Explorer for the identifier in the event data, tagging the request
 * with the Add-On Manager entry point; the data map is copied at construction.
 */
package com.mathworks.addons.action;

import com.mathworks.addons.AddonsLauncher;

import java.util.HashMap;
import java.util.Map;

public final class LaunchAddonsBrowserForAddonAction implements Action {

    final Map<String, Object> eventData;

    public LaunchAddonsBrowserForAddonAction(Map<String, Object> eventData) {
        this.eventData = new HashMap<>(eventData);
    }


    @Override
    public void perform() throws Exception {
        String identifier = (String) eventData.get("identifier");
        AddonsLauncher.showDetailPageInExplorerFor(identifier, AddonsLauncher.EXPLORER_ENTRY_POINT_IDENTIFIER_FOR_ADDONS_MANAGER);
    }
}
