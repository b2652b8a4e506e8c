/*
 * Opens the folder of an installed add-on. perform reads the add-on type and identifier from the
 * copied event data. It then uses the type to pick the AddonManager for that kind of add-on and
 * asks that manager to open the folder for the identifier.
 */
package com.mathworks.addons.action;

import com.mathworks.addons_common.AddOnManagerImplementers;
import com.mathworks.addons_common.AddonManager;

import java.util.HashMap;
import java.util.Map;

public final class OpenFolderAction implements Action
{
    private final Map<String, Object> eventData;

    OpenFolderAction(Map<String, Object> eventData) {
        this.eventData = new HashMap<>(eventData);
    }

    @Override
    public void perform() throws Exception {
        String addOnType = (String)eventData.get(OpenFolderFields.ADD_ON_TYPE.toString());
        final String identifier = (String)eventData.get(OpenFolderFields.IDENTIFIER.toString());
        final AddonManager addonManager = AddOnManagerImplementers.INSTANCE.getImplementerFor(addOnType);
        addonManager.openFolder(identifier);
    }
}
