/*
 * Checks the add-ons entry of the address bar: its name, icon and folder location, and when it is
 * enabled. On the desktop the location is user/Add-Ons under the scratch folder and stays disabled
 * even once that folder exists; with host.online set to true the location switches to the online
 * install location, and the entry becomes enabled only after that folder is created.
 */
package com.mathworks.addons;

import com.mathworks.addons_common.util.settings.InstallationFolderUtils;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AddOnsAddressBarAPIPluginTest {

    @Test
    void entryIsTheInstallationFolderEnabledOnlyOnlineWhenItExists() throws Exception {
        Path scratch = TestHost.scratch(AddOnsAddressBarAPIPluginTest.class);
        AddOnsAddressBarAPIPlugin plugin = new AddOnsAddressBarAPIPlugin();
        assertEquals("MATLAB Add-Ons", plugin.getDisplayName());
        assertNotNull(plugin.getIcon());
        // TestHost.scratch pointed host.userFolder at scratch/user, so the desktop location
        // resolves under it.
        assertEquals(scratch.resolve("user/Add-Ons"), plugin.getLocation());
        Files.createDirectories(plugin.getLocation());
        assertFalse(plugin.isEnabled());

        // The location is read again on each call, so switching the property alone changes what
        // getLocation returns.
        System.setProperty("host.online", "true");
        assertEquals(InstallationFolderUtils.MATLAB_ONLINE_ADD_ONS_INSTALL_LOCATION, plugin.getLocation());
        assertFalse(plugin.isEnabled());
        Files.createDirectories(plugin.getLocation());
        assertTrue(plugin.isEnabled());
    }
}
