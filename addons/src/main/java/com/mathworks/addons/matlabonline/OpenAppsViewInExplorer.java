/*
 * A message handler that reads the entry point identifier string from the message data and passes
 * it to the launcher that shows the apps view.
 */
package com.mathworks.addons.matlabonline;

import com.mathworks.addons.AddonsLauncher;
import com.mathworks.addons_common.matlabonline.MessageHandler;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class OpenAppsViewInExplorer implements MessageHandler {
    @Override
    public void execute(@NotNull Map<String, Object> data) {
        String entryPointIdentifier = (String) data.get("entryPointIdentifier");

        AddonsLauncher.showExplorerViewForApps(entryPointIdentifier);
    }
}
