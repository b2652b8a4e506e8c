/*
 * Checks that loading TriggerAddOnsStartUpTasks on a host that reports itself online leads to a
 * getInstalled query for the installed products ML and SL.
 */
package com.mathworks.addons.launchers;

import com.mathworks.addons.TestHost;

import org.junit.jupiter.api.Test;

import static com.mathworks.addons.TestHost.awaitRecord;

class TriggerAddOnsStartUpTasksOnlineTest {

    @Test
    void onlineReadsTheInstalledProducts() throws Exception {
        TestHost.scratch(TriggerAddOnsStartUpTasksOnlineTest.class);
        // Both properties are set before the class is loaded, because loading it starts the
        // start-up tasks that read them.
        System.setProperty("host.online", "true");
        System.setProperty("host.installedProducts", "ML,SL");
        Class.forName(TriggerAddOnsStartUpTasks.class.getName());
        awaitRecord("getInstalled product ML,SL");
    }
}
