/*
 * Tests UpdateAddOnAction against the test host. A shared setup writes an updates list into the
 * scratch folder, points the host at it through a system property, and collects the messages
 * published on the channels of an Explorer window and a Manager window. Each test builds the
 * action through the update helper, performs it, and then waits for a host record or a page
 * notice. All tests share the scratch folder and both page lists, so each test looks only for
 * messages about the identifiers it uses itself.
 */
package com.mathworks.addons.action;

import com.mathworks.addons.ClientType;
import com.mathworks.addons.TestHost;
import com.mathworks.hoststub.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.mathworks.addons.TestHost.awaitNotice;
import static com.mathworks.addons.TestHost.awaitRecord;
import static com.mathworks.addons.TestHost.communityAddOn;
import static com.mathworks.addons.TestHost.listen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UpdateAddOnActionTest {
    private static Path scratch;
    private static List<Map<String, Object>> explorerPage;
    private static List<Map<String, Object>> managerPage;

    @BeforeAll
    static void updateService() throws Exception {
        scratch = TestHost.scratch(UpdateAddOnActionTest.class);
        // The list holds three updates: h1 of type hardware_support, f1 of type feature, and c1 at
        // version 3.0 of type zip. The last test expects c1's 3.0 to reach the manager page as
        // availableUpdateVersion.
        Path updates = Files.writeString(scratch.resolve("updates.json"), "[{\"identifier\":\"h1\",\"updateType\":\"hardware_support\"},"
                + "{\"identifier\":\"f1\",\"updateType\":\"feature\"},{\"identifier\":\"c1\",\"version\":\"3.0\",\"updateType\":\"zip\"}]");
        // Set in setup before any test performs an action, so the update requests below see this
        // file.
        System.setProperty("host.updatesFile", updates.toString());
        explorerPage = listen(TestHost.openWindow(ClientType.EXPLORER, "E").getChannelPublish());
        managerPage = listen(TestHost.openWindow(ClientType.MANAGER, "M").getChannelPublish());
    }

    /**
     * Every request carries the fixed updateLevel U2. Map.of rejects nulls, so no argument may be
     * null; callers pass an empty string when there is no download URL.
     */
    private static void update(String addOnType, String updateType, String downloadUrl, String identifier) {
        new UpdateAddOnAction(Map.of("addOnType", addOnType, "updateType", updateType, "downloadUrl", downloadUrl,
                "identifier", identifier, "updateLevel", "U2")).perform();
    }

    @Test
    void matlabUpdateStaysBehindTheLicence() throws Exception {
        update("product", "matlab", "", "ML");
        // No positive record marks that the request was handled, so the test waits a fixed half
        // second and then checks that no installer launch was recorded.
        Thread.sleep(500);
        assertFalse(Host.records().stream().anyMatch(line -> line.startsWith("launchUpdateInstaller")));
    }

    @Test
    void supportPackageAndFeatureUpdatesOfThatTypeGoToTheManager() {
        update("support_package", "hardware_support", "", "h1");
        // The awaited record must begin with h1, and the check rules out f1 being sent to the
        // manager in the same request.
        assertFalse(awaitRecord("updateInAddOnManager [{\"identifier\":\"h1\"").contains("f1"));
        // The uppercase FEATURE is expected to be routed like the lowercase feature type in the
        // updates file.
        update("product", "FEATURE", "", "f1");
        assertFalse(awaitRecord("updateInAddOnManager [{\"identifier\":\"f1\"").contains("h1"));
    }

    @Test
    void communityUpdateReplacesTheInstalledVersion() throws Exception {
        update("zip", "zip", communityAddOn(scratch, "c1", "1.0", "zip"), "c1");
        // The 1.0 install must be announced before the 2.0 update is sent, so that the update
        // finds an installed version to replace.
        awaitNotice(explorerPage, "addInstalledAddOn", "c1");
        update("zip", "zip", communityAddOn(scratch, "c1", "2.0", "zip"), "c1");
        TestHost.await(() -> explorerPage.stream().anyMatch(message -> message.toString().contains("version=2.0")));
        // The installed file's content names the version, so reading 2.0 shows that the files were
        // replaced and not just the metadata.
        assertEquals("% c1 2.0", Files.readString(scratch.resolve("user/Add-Ons/c1 tool/c1.m")));

        // With 2.0 installed, the update check should report the list's 3.0 for c1 to the manager
        // page.
        new GetUpdatesAction().perform();
        TestHost.await(() -> managerPage.stream().anyMatch(message -> message.toString().contains("availableUpdateVersion=3.0")));
    }

    @Test
    void communityUpdateThatCannotBeReadSendsInstallFailed() {
        // This URI points at a file that is never created, so reading the add-on fails and the
        // Explorer page should get installFailed for c2.
        update("zip", "zip", scratch.resolve("none.xml").toUri().toString(), "c2");
        assertTrue(awaitNotice(explorerPage, "installFailed", "c2").toString().contains("community add-ons are unavailable"));
    }
}
