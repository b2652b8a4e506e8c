package com.mathworks.addons.sidepanel;

import com.mathworks.addons.action.Action;
import com.mathworks.addons.action.InstallFromSidePanelAction;
import com.mathworks.addons.action.UpdateFromSidePanelAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the same message map a side panel request would carry, then runs the matching action on
 * the calling thread.
 */
public final class CommunicatorInstaller {

    public static void install(final String name,
                               final String version,
                               final String identifier,
                               final String addonType,
                               final String download_url)
    {
        final Map<String, Object> stringObjectMap = new HashMap<String,Object>();
        stringObjectMap.put("name", name);
        stringObjectMap.put("version", version);
        stringObjectMap.put("type", "installAddonFromSidePanel");
        stringObjectMap.put("identifier", identifier);
        stringObjectMap.put("addOnType", addonType);
        stringObjectMap.put("url", download_url);

        // No Communicator is involved here. This string is passed where a publish channel name is
        // expected.
        final InstallFromSidePanelAction installAction = new InstallFromSidePanelAction("Temporary Install-from-side-panel Channel", stringObjectMap);
        installAction.perform();
    }

    public static void update(final String name,
                              final String version,
                              final String identifier,
                              final String addonType,
                              final String updateTypeDownload,
                              final String downloadUrl)
    {
        // Key names differ from install: the URL goes under "downloadUrl", and "updateType" is
        // added.
        final Map<String, Object> stringObjectMap = new HashMap<String,Object>();
        stringObjectMap.put("name", name);
        stringObjectMap.put("version", version);
        stringObjectMap.put("type", "updateAddonFromSidePanel");
        stringObjectMap.put("identifier", identifier);
        stringObjectMap.put("addOnType", addonType);
        stringObjectMap.put("updateType", updateTypeDownload);
        stringObjectMap.put("downloadUrl", downloadUrl);

        final UpdateFromSidePanelAction updateAction = new UpdateFromSidePanelAction(stringObjectMap);
        updateAction.perform();
    }
}
