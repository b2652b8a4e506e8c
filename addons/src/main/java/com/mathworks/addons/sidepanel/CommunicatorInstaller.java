/*
 * Builds the same message-data map a side-panel request would carry and performs the matching
 * action directly, with no channel involved. install uses type installAddonFromSidePanel and puts
 * the download address under "url". update uses type updateAddonFromSidePanel, adds "updateType"
 * and puts the address under "downloadUrl". The action is constructed here rather than looked up,
 * so the type string is never matched against DispatchAction.
 */
package com.mathworks.addons.sidepanel;

import com.mathworks.addons.action.Action;
import com.mathworks.addons.action.InstallFromSidePanelAction;
import com.mathworks.addons.action.UpdateFromSidePanelAction;

import java.util.HashMap;
import java.util.Map;

public final class CommunicatorInstaller {

    public static void install(final String name,
                               final String version,
                               final String identifier,
                               final String addonType,
                               final String downloadUrl)
    {
        final Map<String, Object> messageData = new HashMap<String,Object>();
        messageData.put("name", name);
        messageData.put("version", version);
        messageData.put("type", "installAddonFromSidePanel");
        messageData.put("identifier", identifier);
        messageData.put("addOnType", addonType);
        messageData.put("url", downloadUrl);

        // The channel argument is a fixed label, not a channel that anything subscribes to.
        final InstallFromSidePanelAction installAction = new InstallFromSidePanelAction("Temporary Install-from-side-panel Channel", messageData);
        installAction.perform();
    }

    public static void update(final String name,
                              final String version,
                              final String identifier,
                              final String addonType,
                              final String updateType,
                              final String downloadUrl)
    {
        final Map<String, Object> messageData = new HashMap<String,Object>();
        messageData.put("name", name);
        messageData.put("version", version);
        messageData.put("type", "updateAddonFromSidePanel");
        messageData.put("identifier", identifier);
        messageData.put("addOnType", addonType);
        messageData.put("updateType", updateType);
        messageData.put("downloadUrl", downloadUrl);

        final UpdateFromSidePanelAction updateAction = new UpdateFromSidePanelAction(messageData);
        updateAction.perform();
    }
}
