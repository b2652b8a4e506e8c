/*
 * Checks that loading the launcher class on a scratch host with no legacy add-ons opens no import
 * dialog, and turns the ImportLegacyAddOnsAtStartup setting from true to false.
 */
package com.mathworks.addons.launchers;

import com.mathworks.addons.TestHost;
import com.mathworks.addons_common.util.settings.AddOnsSettingsUtils;
import com.mathworks.hoststub.Host;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LaunchAddOnsImportToolAtMATLABStartUpTest {

    @Test
    void withoutLegacyAddOnsNoToolOpensAndTheSettingIsTurnedOff() throws Exception {
        TestHost.scratch(LaunchAddOnsImportToolAtMATLABStartUpTest.class);
        assertTrue(AddOnsSettingsUtils.getSetting(Boolean.class, "ImportLegacyAddOnsAtStartup").get());
        // Loading the class runs its static initialisation, which starts the launcher. The setting
        // change is then awaited rather than read at once.
        Class.forName(LaunchAddOnsImportToolAtMATLABStartUp.class.getName());
        TestHost.await(() -> !AddOnsSettingsUtils.getSetting(Boolean.class, "ImportLegacyAddOnsAtStartup").get());
        assertEquals(0, Host.records().stream().filter(line -> line.startsWith("importDialog")).count());
    }
}
