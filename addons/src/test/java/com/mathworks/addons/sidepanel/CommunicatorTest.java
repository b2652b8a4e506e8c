/*
 * Tests the side-panel Communicator and CommunicatorInstaller, with the Explorer page listening
 * for install and update notices. Messages are published on /sidepanel/sub, the second channel
 * given to the Communicator, and each message's type decides the action run. A failed install is
 * also expected on SidePanelErrorMessageCommunicator's channel as a map with identifier, name and
 * message.
 */
package com.mathworks.addons.sidepanel;

import com.mathworks.addons.ClientType;
import com.mathworks.addons.TestHost;
import com.mathworks.addons_common.sidepanel.SidePanelErrorMessageCommunicator;
import com.mathworks.messageservice.MessageServiceFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.mathworks.addons.TestHost.awaitNotice;
import static com.mathworks.addons.TestHost.communityAddOn;
import static com.mathworks.addons.TestHost.listen;
import static org.junit.jupiter.api.Assertions.assertEquals;

class CommunicatorTest {
    private static Path scratch;
    private static List<Map<String, Object>> explorerPage;

    @BeforeAll
    static void openExplorer() {
        scratch = TestHost.scratch(CommunicatorTest.class);
        explorerPage = listen(TestHost.openWindow(ClientType.EXPLORER, "E").getChannelPublish());
    }

    private static void sendToSidePanel(Map<String, Object> message) {
        MessageServiceFactory.getMessageService().publish("/sidepanel/sub", message);
    }

    @Test
    void sidePanelMessagesRunTheirActions() throws Exception {
        // Started before any message is published below.
        new Communicator("/sidepanel/pub", "/sidepanel/sub").startMessageService();
        sendToSidePanel(Map.of("type", "openFolder"));
        // A message with an empty type comes between the others. The install that follows shows
        // that later messages are still handled.
        sendToSidePanel(Map.of("type", ""));
        sendToSidePanel(Map.of("type", "installAddOnFromSidePanel", "addOnType", "zip", "identifier", "s1", "name", "s1 tool",
                "url", communityAddOn(scratch, "s1", "1.0", "zip")));
        awaitNotice(explorerPage, "addInstalledAddOn", "s1");
        // The update message carries its archive as downloadUrl with an updateType, while the
        // install message above uses url.
        sendToSidePanel(Map.of("type", "updateAddOn", "addOnType", "zip", "updateType", "zip", "identifier", "s1",
                "downloadUrl", communityAddOn(scratch, "s1", "2.0", "zip")));
        assertEquals("2.0", awaitNotice(explorerPage, "updateInstalledAddOn", "s1").get("version"));
    }

    @Test
    void installerInstallsAndUpdatesToolboxes() throws Exception {
        CommunicatorInstaller.install("s2 tool", "1.0", "s2", "toolbox", communityAddOn(scratch, "s2", "1.0", "toolbox"));
        awaitNotice(explorerPage, "addInstalledAddOn", "s2");
        // The update takes both an addOn type and an update type, both toolbox here. The file read
        // below must hold version 2.0.
        CommunicatorInstaller.update("s2 tool", "2.0", "s2", "toolbox", "toolbox", communityAddOn(scratch, "s2", "2.0", "toolbox"));
        assertEquals("2.0", awaitNotice(explorerPage, "updateInstalledAddOn", "s2").get("version"));
        assertEquals("% s2 2.0", Files.readString(scratch.resolve("user/Add-Ons/s2 tool/s2.m")));
    }

    @Test
    void failedInstallPublishesTheSidePanelError() {
        List<Map<String, Object>> errors = listen(SidePanelErrorMessageCommunicator.CHANNEL);
        // none.xml is never created, so the install fails and the error message names the add-on
        // by its display name.
        CommunicatorInstaller.install("s3 tool", "1.0", "s3", "zip", scratch.resolve("none.xml").toUri().toString());
        assertEquals(Map.of("identifier", "s3", "name", "s3 tool", "message", "Unable to install s3 tool. Try again later."),
                TestHost.await(() -> errors.isEmpty() ? null : errors.get(0)));
    }
}
