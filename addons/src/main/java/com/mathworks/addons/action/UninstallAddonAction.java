/*
 * Starts uninstalling one add-on named in the event data. perform resolves the AddonManager for
 * the add-on type and wraps the identifier in a one-element array. It then runs the uninstall on a
 * single daemon thread named after the type, so perform returns before the uninstall ends.
 * Exceptions from the manager are logged and go no further.
 */
package com.mathworks.addons.action;

import com.mathworks.addons_common.AddOnManagerImplementers;
import com.mathworks.addons_common.AddonManager;
import com.mathworks.util.Log;
import com.mathworks.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

final class UninstallAddonAction implements Action
{
    private final Map<String, Object> eventData;

    UninstallAddonAction(Map<String, Object> eventData)
    {
        this.eventData = new HashMap<>(eventData);
    }

    @Override
    public void perform() throws Exception
    {
        // The type and the manager are resolved on the calling thread, so a lookup failure is
        // thrown from perform rather than logged.
        final String addOnType = getAddonType();
        final AddonManager addonManager = AddOnManagerImplementers.INSTANCE.getImplementerFor(addOnType);
        final String addOnIdentifier = getAddonIdentifier();
        final String[] addOnIdentifiers = new String[]{addOnIdentifier};

        final String threadName = "Uninstall " + addOnType;
        ExecutorService executor = ThreadUtils.newSingleDaemonThreadExecutor(threadName);
        executor.submit(
            new Runnable() {
                @Override
                public void run() {
                    try {
                        addonManager.uninstall(addOnIdentifiers);
                    } catch (Exception e) {
                        Log.logException(e);
                    }
                }
            }
        );
        // shutdown lets the submitted uninstall run to completion and then lets the thread end.
        executor.shutdown();
    }

    String getAddonType() {
        // Reads the type through the install field keys, so both actions share the "addOnType"
        // key.
        return (String)eventData.get(InstallAddonFields.ADD_ON_TYPE.toString());
    }

    String getAddonIdentifier()
    {
        // The literal key "identifier" is the same text as InstallAddonFields.IDENTIFIER.
        return (String)eventData.get("identifier");
    }
}
