/*
 * Small checks of utilities: the gallery URL preference with set, keyed get and remove;
 * DefaultFileVisitor collecting files of one extension from a folder tree; the ddux keys; the CEF
 * platform check; and the maps that NotificationUtils builds for the pages.
 */
package com.mathworks.addons.util;

import com.mathworks.addons.ExplorerUrlUtil;
import com.mathworks.addons.TestHost;
import com.mathworks.addons.util.settings.GalleryUrlPref;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UtilitiesTest {
    private static Path installationFolder;

    @BeforeAll
    static void scratch() throws Exception {
        // The installation folder is created under the scratch user folder and is shared by the
        // file-visitor test.
        installationFolder = Files.createDirectories(TestHost.scratch(UtilitiesTest.class).resolve("user/Add-Ons"));
    }

    @Test
    void galleryUrlIsSetAndRemovedBackToTheDefault() {
        // The default is read before the set, so it can be compared after removal.
        String defaultUrl = GalleryUrlPref.get();
        GalleryUrlPref.set("https://gallery.example.org");
        assertEquals("https://gallery.example.org", GalleryUrlPref.get());
        // A get with the key GalleryUrl reads the same preference as the plain get.
        assertEquals("https://gallery.example.org", GalleryUrlPref.get("GalleryUrl"));
        GalleryUrlPref.remove();
        // This is the default the test host provides. After remove, get returns it again.
        assertEquals("http://localhost:31515/addons/gallery", defaultUrl);
        assertEquals(defaultUrl, GalleryUrlPref.get());
    }

    @Test
    void fileVisitorCollectsTheFilesOfOneExtension() throws Exception {
        Files.createDirectories(installationFolder.resolve("a/sub"));
        for (String file : List.of("a/one.m", "a/two.txt", "a/sub/three.m")) {
            Files.writeString(installationFolder.resolve(file), "");
        }
        DefaultFileVisitor visitor = new DefaultFileVisitor();
        // The extension is given without a dot. The walk descends into sub, so one.m and three.m
        // are collected and two.txt is skipped.
        visitor.setFileType("m");
        Files.walkFileTree(installationFolder, visitor);
        // File names are sorted before comparing, because the order of the walk is not fixed.
        assertEquals(List.of("one.m", "three.m"), visitor.getAddOnFiles().stream().map(file -> file.getFileName().toString()).sorted().toList());
    }

    @Test
    void dduxKeysAreTheInstallationMachineAndSession() {
        Map<String, String> keys = ExplorerUrlUtil.getDduxKeys();
        // The keys are expected in this order: installationId, machineHash, sessionKey. None of
        // them may have an empty value.
        assertEquals(List.of("installationId", "machineHash", "sessionKey"), List.copyOf(keys.keySet()));
        assertFalse(keys.containsValue(""));
    }

    @Test
    void cefIsSupportedExceptOnRedHatUpToSixPointFive() {
        // Red Hat 6.5 is unsupported but 6.10 is supported. As strings, 6.10 would sort before
        // 6.5, so version parts must be compared as numbers. Other distributions are supported
        // whatever their version.
        assertFalse(WindowUtil.isCefSupportedinCurrentPlatform("Red Hat Enterprise Linux", "6.5"));
        assertTrue(WindowUtil.isCefSupportedinCurrentPlatform("Red Hat Enterprise Linux", "6.10"));
        assertTrue(WindowUtil.isCefSupportedinCurrentPlatform("Debian", "6.0"));
    }

    @Test
    void notificationMessagesHaveTheShapesThePagesRead() {
        // Failure messages nest a title and body under dialog, beside the identifier. The
        // partial-uninstall attributes are a bare title, with the given folder as the body.
        assertEquals(Map.of("identifier", "x", "dialog", Map.of("title", "Installation Failed", "body", "why")),
                NotificationUtils.getInstallFailedMessage("x", "why"));
        assertEquals(Map.of("identifier", "x", "dialog", Map.of("title", "Uninstallation Failed", "body", "why")),
                NotificationUtils.getUninstallFailedMessage("x", "why"));
        assertEquals(Map.of("title", "Uninstallation Complete", "body", "/staging"),
                NotificationUtils.getShowInformationDialogMessageAttributesForPartialUninstall("/staging"));
        assertEquals(Map.of("url", "https://example.org", "configuration", "tab"), NotificationUtils.getOpenUrlMessage("https://example.org", "tab"));
    }
}
