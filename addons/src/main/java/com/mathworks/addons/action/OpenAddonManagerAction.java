package com.mathworks.addons.action;

import com.mathworks.addons.AddonsLauncher;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the Add-On Manager, at the detail page of the add-on when the event names an identifier.
 */
final class OpenAddonManagerAction implements Action {

    private final Map<String, Object> eventData;

    OpenAddonManagerAction(Map<String, Object> eventData) {
        this.eventData = new HashMap<>(eventData);
    }

    @Override
    public void perform() {
        String identifier = (String) eventData.get("identifier");
        if (identifier == null || identifier.isEmpty()) {
            AddonsLauncher.showManager();
        } else {
            AddonsLauncher.launchAddonsManagerFor(identifier);
        }
    }
}
