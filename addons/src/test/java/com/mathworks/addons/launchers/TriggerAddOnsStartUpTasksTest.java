/*
 * Follows the start-up tasks from class loading to the first input prompt. The scratch host holds
 * an installed zip add-on t1, a legacy zip file and a support package SP1. Loading the class must
 * open the import dialog for the legacy zip and turn the import setting off. Firing an
 * input-request event then fills the installed cache, announces SP1 to the Explorer page and puts
 * t1's folder on the search path.
 */
package com.mathworks.addons.launchers;

import com.mathworks.addons.ClientType;
import com.mathworks.addons.TestHost;
import com.mathworks.addons_common.notificationframework.InstalledAddOnsCache;
import com.mathworks.addons_common.util.settings.AddOnsSettingsUtils;
import com.mathworks.jmi.MatlabPath;
import com.mathworks.mvm.MvmSession;
import com.mathworks.mvm.eventmgr.prompt.IqmInputRequestEvent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static com.mathworks.addons.TestHost.awaitNotice;
import static com.mathworks.addons.TestHost.awaitRecord;
import static org.junit.jupiter.api.Assertions.assertEquals;

class TriggerAddOnsStartUpTasksTest {

    @Test
    void firstPromptFillsTheCacheRegistersEnabledAddOnsAndAnnouncesSupportPackages() throws Exception {
        Path scratch = TestHost.scratch(TriggerAddOnsStartUpTasksTest.class);
        Path installed = Files.createDirectories(scratch.resolve("user/Add-Ons/t1"));
        // The add-on is marked enabled, which is why its folder is expected on the search path
        // later.
        Files.writeString(installed.resolve(".addon.properties"), "identifier=t1\nname=t1\nversion=1.0\ntype=zip\nenabled=true\n");
        // Files.writeString creates no parent folders, so this line relies on the scratch setup
        // having created the legacy folder.
        Files.writeString(scratch.resolve("legacy/old.zip"), "");
        System.setProperty("host.installedSupportPackages", "SP1");
        List<Map<String, Object>> explorerPage = TestHost.listen(TestHost.openWindow(ClientType.EXPLORER, "E").getChannelPublish());

        Class.forName(TriggerAddOnsStartUpTasks.class.getName());
        awaitRecord("importDialog [\"" + scratch.resolve("legacy/old.zip") + "\"]");
        TestHost.await(() -> !AddOnsSettingsUtils.getSetting(Boolean.class, "ImportLegacyAddOnsAtStartup").get());

        // Only the import step is checked before this event. The cache, path and announcement work
        // is awaited after the prompt event is fired.
        MvmSession.getEventMgr().fire(new IqmInputRequestEvent());
        awaitNotice(explorerPage, "addInstalledAddOn", "SP1");
        TestHost.await(() -> MatlabPath.getPath().contains(installed.toString()));
        // The list comparison also fixes the order of the keys, with SP1 before t1, so the cache
        // map's iteration order is part of what is tested.
        assertEquals(List.of("SP1", "t1"), List.copyOf(InstalledAddOnsCache.getInstance().getInstalledAddOnsMap().keySet()));
    }
}
