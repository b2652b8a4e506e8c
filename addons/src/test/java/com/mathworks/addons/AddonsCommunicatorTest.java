/*
 * Drives two AddonsCommunicator windows, an Explorer on channel "E" and a Manager on "M", as their
 * web pages would. TestHost.send publishes a request on a window's subscribe channel, and listen
 * collects what each window publishes, so every test sends a request and then waits for a message,
 * a notice or a host record. The windows and listeners are opened once and shared by all tests, so
 * received messages pile up across tests. Each test therefore uses its own identifiers, since
 * awaitNotice returns the first match it finds.
 */
package com.mathworks.addons;

import com.mathworks.addons.action.ActionGetter;
import com.mathworks.addons.exceptions.AdditionalActionNotFoundException;
import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.OpenUrlMessage;
import com.mathworks.addons_common.matlabonline.Communicator;
import com.mathworks.jmi.MatlabPath;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.mathworks.addons.TestHost.awaitMessage;
import static com.mathworks.addons.TestHost.awaitNotice;
import static com.mathworks.addons.TestHost.awaitRecord;
import static com.mathworks.addons.TestHost.communityAddOn;
import static com.mathworks.addons.TestHost.listen;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The requests of the Explorer and Manager pages, sent on their window channels, and the notices they get back.
 */
class AddonsCommunicatorTest {
    /**
     * Shared by all tests; TestHost.scratch empties it once, before any test runs.
     */
    private static Path scratch;
    private static AddonsCommunicator explorer;
    private static AddonsCommunicator manager;
    private static List<Map<String, Object>> explorerPage;
    private static List<Map<String, Object>> managerPage;
    /**
     * Subscribes at class load, before any window opens, to the server channel on which
     * online-mode requests reach the online client.
     */
    private static final List<Map<String, Object>> ONLINE_CLIENT = listen(Communicator.SERVER_CHANNEL);

    /**
     * openWindow also registers each window's notifier, which is how install and uninstall notices
     * reach both pages rather than only the sender.
     */
    @BeforeAll
    static void openWindows() {
        scratch = TestHost.scratch(AddonsCommunicatorTest.class);
        explorer = TestHost.openWindow(ClientType.EXPLORER, "E");
        manager = TestHost.openWindow(ClientType.MANAGER, "M");
        explorerPage = listen(explorer.getChannelPublish());
        managerPage = listen(manager.getChannelPublish());
    }

    /**
     * Tests that switch to online mode would otherwise leave it on for the tests that follow.
     */
    @AfterEach
    void desktop() {
        System.setProperty("host.online", "false");
    }

    /**
     * Writes a zip and metadata file for the identifier into the scratch folder and asks the
     * Explorer to install it. Waiting on the Manager notice and then the Explorer one makes sure
     * both pages were told before the caller asserts. For "w4" the returned body names it "w4
     * tool", which is also the folder under user/Add-Ons.
     */
    private static Map<?, ?> install(String identifier, String type) throws Exception {
        TestHost.send(explorer, Map.of("type", "installAddOn", "addOnType", type, "identifier", identifier,
                "url", communityAddOn(scratch, identifier, "1.0", type)));
        awaitNotice(managerPage, "addInstalledAddOn", identifier);
        return awaitNotice(explorerPage, "addInstalledAddOn", identifier);
    }

    @Test
    void communityAddOnIsInstalledListedAndUninstalled() throws Exception {
        // The installed folder is listed in toolbox_paths.txt and put on the MATLAB path.
        assertEquals("w4 tool", install("w4", "toolbox").get("name"));
        Path folder = scratch.resolve("user/Add-Ons/w4 tool");
        assertTrue(Files.exists(folder.resolve("w4.m")));
        assertEquals(List.of("w4 tool"), Files.readAllLines(scratch.resolve("user/Add-Ons/toolbox_paths.txt")));
        assertTrue(MatlabPath.getPath().contains(folder.toString()));

        TestHost.send(explorer, Map.of("type", "getInstalledAddOnsForExplorer"));
        // The installed list arrives as an Object[] of add-ons, so deepToString is used to search
        // their fields.
        assertTrue(Arrays.deepToString((Object[]) awaitMessage(explorerPage, "installedAddOns").get("body")).contains("identifier=w4"));
        TestHost.send(manager, Map.of("type", "getInstalledAddOnsForAddOnsManager"));
        // This first wait only blocks until the clear message arrives; the next line then finds
        // its position.
        awaitMessage(managerPage, "removeAllInstalledAddOns");
        // The Manager must clear its list before refilling it: the clear message's index has to
        // come before the last addInstalledAddOn for w4. The message is rebuilt as a map so that
        // lastIndexOf can match it by equality.
        assertTrue(managerPage.indexOf(awaitMessage(managerPage, "removeAllInstalledAddOns"))
                < managerPage.lastIndexOf(Map.of("type", "addInstalledAddOn", "body", awaitNotice(managerPage, "addInstalledAddOn", "w4"))));

        // Uninstalling removes the folder, its line in toolbox_paths.txt and its path entry, and
        // both pages get a removeInstalledAddOn notice.
        TestHost.send(manager, Map.of("type", "uninstallAddOn", "addOnType", "toolbox", "identifier", "w4"));
        awaitNotice(explorerPage, "removeInstalledAddOn", "w4");
        awaitNotice(managerPage, "removeInstalledAddOn", "w4");
        assertFalse(Files.exists(folder));
        assertEquals(List.of(), Files.readAllLines(scratch.resolve("user/Add-Ons/toolbox_paths.txt")));
        assertFalse(MatlabPath.getPath().contains(folder.toString()));

        // Uninstalling the same add-on a second time must fail, with an uninstallFailed notice
        // whose dialog map has a title.
        TestHost.send(manager, Map.of("type", "uninstallAddOn", "addOnType", "toolbox", "identifier", "w4"));
        Map<?, ?> dialog = (Map<?, ?>) awaitNotice(managerPage, "uninstallFailed", "w4").get("dialog");
        assertEquals("Uninstallation Failed", dialog.get("title"));
    }

    /**
     * Products and support packages are not downloaded; each becomes a host install request by
     * base code. The entitlement id passes through only for a non-trial product: P1 keeps E1,
     * trial P2 gets null, and support package S1 gets null even though E3 was sent.
     */
    @Test
    void productsAndSupportPackagesGoToTheHostInstallerByBaseCode() {
        TestHost.send(explorer, Map.of("type", "installAddOn", "addOnType", "product", "basecode", "P1", "trial", false, "entitlementId", "E1"));
        awaitRecord("install product [\"P1\"] E1");
        TestHost.send(explorer, Map.of("type", "installAddOn", "addOnType", "product", "basecode", "P2", "trial", true, "entitlementId", "E2"));
        awaitRecord("install product [\"P2\"] null");
        TestHost.send(explorer, Map.of("type", "installAddOn", "addOnType", "support_package", "basecode", "S1", "trial", false, "entitlementId", "E3"));
        awaitRecord("install support_package [\"S1\"] null");
    }

    @Test
    void unreachableAddOnSendsInstallFailed() {
        // The metadata URL points at a file that was never written, so the install cannot start.
        TestHost.send(explorer, Map.of("type", "installAddOn", "addOnType", "zip", "identifier", "w4x", "url", scratch.resolve("none.xml").toUri().toString()));
        Map<?, ?> dialog = (Map<?, ?>) awaitNotice(explorerPage, "installFailed", "w4x").get("dialog");
        assertEquals("Installation Failed", dialog.get("title"));
        assertTrue(dialog.get("body").toString().contains("community add-ons are unavailable"));
        // A failed install must not leave an add-on folder behind.
        assertFalse(Files.exists(scratch.resolve("user/Add-Ons/w4x tool")));
    }

    /**
     * A download does not install. On the desktop the page gets a save dialog with the archive URL
     * and the work folder, which scratch set as the current folder. Online the request goes to the
     * online client with the metadata URL.
     */
    @Test
    void downloadOpensTheSaveDialogOnTheDesktopAndTheDriveDialogOnline() throws Exception {
        String metadata = communityAddOn(scratch, "w5", "1.0", "zip");
        TestHost.send(explorer, Map.of("type", "downloadAddOn", "url", metadata));
        Map<?, ?> dialog = (Map<?, ?>) awaitMessage(explorerPage, "openSaveAsDialog").get("body");
        assertEquals(scratch.resolve("w5-1.0.zip").toUri().toString(), dialog.get("downloadUrl"));
        assertEquals(scratch.resolve("work").toString(), dialog.get("defaultDownloadLocation"));
        System.setProperty("host.online", "true");
        TestHost.send(explorer, Map.of("type", "downloadAddOn", "url", metadata));
        assertEquals(Map.of("metadataFileUrl", metadata), awaitMessage(ONLINE_CLIENT, "showSaveToMatlabDriveDialog").get("data"));
    }

    @Test
    void installedAddOnRequestsActOnIt() throws Exception {
        // The folder name is the name from the metadata, "w6 tool".
        String folder = (String) install("w6", "zip").get("name");
        String installed = scratch.resolve("user/Add-Ons").resolve(folder).toString();
        TestHost.send(manager, Map.of("type", "openFolder", "addOnType", "zip", "identifier", "w6"));
        awaitRecord("feval cd " + installed);
        TestHost.send(manager, Map.of("type", "openDocumentationPage", "identifier", "w6"));
        awaitRecord("feval doc " + installed);
        // Disabling sends updateInstalledAddOn with enabled false to both pages and takes the
        // folder off the path.
        TestHost.send(manager, Map.of("type", "disable", "identifier", "w6"));
        assertEquals(false, awaitNotice(managerPage, "updateInstalledAddOn", "w6").get("enabled"));
        awaitNotice(explorerPage, "updateInstalledAddOn", "w6");
        assertFalse(MatlabPath.getPath().contains(installed));
        // awaitNotice returns the first match, so the earlier enabled=false notice must be cleared
        // before waiting for the enable notice.
        managerPage.clear();
        TestHost.send(manager, Map.of("type", "enable", "identifier", "w6"));
        assertEquals(true, awaitNotice(managerPage, "updateInstalledAddOn", "w6").get("enabled"));
        assertTrue(MatlabPath.getPath().contains(installed));
    }

    /**
     * performAdditionalAction dispatches by actionName, so "openFolder" records the same cd as the
     * openFolder request.
     */
    @Test
    void additionalActionIsFoundByName() throws Exception {
        install("w16", "zip");
        TestHost.send(manager, Map.of("type", "performAdditionalAction", "identifier", "w16", "actionName", "openFolder"));
        awaitRecord("feval cd " + scratch.resolve("user/Add-Ons/w16 tool"));
        // An unknown action name for an installed add-on throws AdditionalActionNotFoundException.
        assertThrows(AdditionalActionNotFoundException.class, () -> ActionGetter.performAdditionalAction
                .getAction("", Map.of("identifier", "w16", "actionName", "none")).perform());
        // A known action for an unknown add-on does not throw.
        assertDoesNotThrow(() -> ActionGetter.performAdditionalAction
                .getAction("", Map.of("identifier", "unknown", "actionName", "openFolder")).perform());
    }

    /**
     * Each page request becomes a recorded host call. Records are matched only up to the comma
     * after the navigation JSON, since more arguments follow it.
     */
    @Test
    void pageRequestsOpenTheHostsViews() {
        TestHost.send(explorer, Map.of("type", "openGetAddons"));
        awaitRecord("feval matlab.internal.addons.showExplorer {\"navigateToJson\":{\"entryPoint\":\"AddOns\"},");
        TestHost.send(explorer, Map.of("type", "openGalleryDetailPage", "identifier", "w12"));
        awaitRecord("feval matlab.internal.addons.showExplorer {\"navigateToJson\":{\"entryPoint\":\"AddOns\",\"identifier\":\"w12\"},");
        TestHost.send(explorer, Map.of("type", "openAddOnManager"));
        awaitRecord("feval matlab.internal.addons.showManager {\"navigateToJson\":{},");
        TestHost.send(explorer, Map.of("type", "openAddOnManager", "identifier", "w9"));
        awaitRecord("feval matlab.internal.addons.showManager {\"navigateToJson\":{\"identifier\":\"w9\"},");
        TestHost.send(manager, Map.of("type", "openFile", "path", "/w13/file.m"));
        awaitRecord("feval open /w13/file.m");
        TestHost.send(manager, Map.of("type", "openDocumentationPage", "identifier", "ML"));
        // The product code "ML" is sent to showProductPage in lower case.
        awaitRecord("showProductPage ml");
        TestHost.send(manager, Map.of("type", "launchImportTool"));
        awaitRecord("importDialog");
        TestHost.send(explorer, Map.of("type", "getAvailableFeatures"));
        assertArrayEquals(new Object[0], (Object[]) awaitMessage(explorerPage, "availableFeatures").get("body"));
    }

    @Test
    void systemBrowserOpensOnTheDesktopOrThroughTheOnlineClient() {
        // The URL is put inside a single-quoted eval string, so its apostrophe is doubled: "it's"
        // becomes "it''s".
        TestHost.send(explorer, Map.of("type", "openSystemBrowser", "url", "https://example.org/it's"));
        awaitRecord("eval web 'https://example.org/it''s' -browser");
        System.setProperty("host.online", "true");
        TestHost.send(explorer, Map.of("type", "openSystemBrowser", "url", "https://example.org/w11"));
        assertEquals("https://example.org/w11", awaitMessage(ONLINE_CLIENT, "openUrlInSystemBrowser").get("data"));
    }

    @Test
    void examplesGalleryIsNotSupported() {
        // The examples gallery is refused as soon as getAction is called, with a message that
        // names the action.
        UnsupportedOperationException refused = assertThrows(UnsupportedOperationException.class,
                () -> ActionGetter.openExamplesGallery.getAction("", Map.of()));
        assertTrue(refused.getMessage().contains("openExamplesGallery"));
    }

    @Test
    void notifiersSendTheirWindowsNotices() {
        InstalledAddon addon = new InstalledAddon("n1", "N1", "1.0", "zip", null, true);
        // With null configuration the openUrl body holds only the url key; Map.of equality rules
        // out any other key.
        ClientType.EXPLORER.getUINotifier(explorer).openUrl(new OpenUrlMessage("https://example.org/n1", null));
        assertEquals(Map.of("url", "https://example.org/n1"), awaitMessage(explorerPage, "openUrl").get("body"));
        ClientType.MANAGER.getUINotifier(manager).showUninstallInformationDialog(addon, "/staging/n2");
        // The information dialog body is exactly a title and the body text, here the staging path
        // passed in.
        assertEquals(Map.of("title", "Uninstallation Complete", "body", "/staging/n2"), awaitMessage(managerPage, "showInformationDialog").get("body"));
    }
}
