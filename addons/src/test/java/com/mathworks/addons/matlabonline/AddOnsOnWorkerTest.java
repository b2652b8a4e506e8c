/*
 * Drives AddOnsOnWorker through the message service the way the online client does. Requests go
 * out on Communicator.CLIENT_CHANNEL as maps of type and data, and replies are read from the
 * server channel or from window channels. Setup marks the host online, subscribes to sync status
 * requests before initialize so that none are missed, and waits for the support-package query that
 * initialisation causes. The sync test answers the collected requests on the status-response
 * channel, then checks the installed cache and the error output.
 */
package com.mathworks.addons.matlabonline;

import com.mathworks.addons.TestHost;
import com.mathworks.addons_common.matlabonline.Communicator;
import com.mathworks.addons_common.notificationframework.InstalledAddOnsCache;
import com.mathworks.addons_common.util.settings.InstallationFolderUtils;
import com.mathworks.messageservice.MessageServiceFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.mathworks.addons.TestHost.awaitMessage;
import static com.mathworks.addons.TestHost.listen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AddOnsOnWorkerTest {
    private static Path scratch;
    /**
     * Synchronised because the subscription callback may add to the list from another thread while
     * the test thread reads it.
     */
    private static final List<Object> SYNC_REQUESTS = Collections.synchronizedList(new ArrayList<>());

    @BeforeAll
    static void initialize() throws Exception {
        scratch = TestHost.scratch(AddOnsOnWorkerTest.class);
        System.setProperty("host.online", "true");
        MessageServiceFactory.getMessageService().subscribe("/addons/mlonline/sync/statusRequest", message -> SYNC_REQUESTS.add(message.getData()));
        AddOnsOnWorker.initialize();
        TestHost.awaitRecord("getInstalled support_package");
        Thread.sleep(200);
    }

    /**
     * Wraps the data in the envelope the worker reads: a type naming the request and a data map
     * holding its arguments.
     */
    private static void fromClient(String type, Map<String, Object> data) {
        MessageServiceFactory.getMessageService().publish(Communicator.CLIENT_CHANNEL, Map.of("type", type, "data", data));
    }

    @Test
    void metadataFileAddOnIsDownloadedAndExtractedThenFoldersRefresh() throws Exception {
        // Listening starts before the request is published, so the reply cannot arrive unseen.
        List<Map<String, Object>> client = listen(Communicator.SERVER_CHANNEL);
        Path drive = Files.createDirectories(scratch.resolve("drive"));
        // The metadata URL from communityAddOn describes an add-on o2 at version 1.0. The worker
        // must download it and extract it under the given download location.
        fromClient("downloadAndExtractToDestinationUsingMetadataFile", Map.of("downloadLocation", drive.toString(),
                "metadataFileUrl", TestHost.communityAddOn(scratch, "o2", "1.0", "zip")));
        awaitMessage(client, "refreshOpenFolders");
        // The extracted files land in an "o2 tool" folder under the download location, and the
        // file's content names the version.
        assertEquals("% o2 1.0", Files.readString(drive.resolve("o2 tool/o2.m")));
    }

    private static Object navigateTo(List<Map<String, Object>> window) {
        // Unwraps the first openWindow message's body, then its navigateTo entry, and returns that
        // entry's body. A message of another shape fails here with a cast or null error.
        return ((Map<?, ?>) ((Map<?, ?>) awaitMessage(window, "openWindow").get("body")).get("navigateTo")).get("body");
    }

    @Test
    void clientOpensTheManagerDetailPageAndTheAppsView() {
        List<Map<String, Object>> manager = listen("/matlab/addons/mlonline/manager");
        List<Map<String, Object>> explorer = listen("/matlab/addons/mlonline/explorer");
        fromClient("openManagerDetailPage", Map.of("identifier", "o3"));
        // The manager request is passed on as is, with only the identifier.
        assertEquals(Map.of("identifier", "o3"), navigateTo(manager));
        fromClient("openAppsViewInExplorer", Map.of("entryPointIdentifier", "o4"));
        // For the Explorer, entryPointIdentifier arrives renamed to entryPoint, and addOnType apps
        // is added.
        assertEquals(Map.of("entryPoint", "o4", "addOnType", "apps"), navigateTo(explorer));
    }

    @Test
    void syncSuccessRefreshesTheCacheAndFailurePrintsTheAddOns() throws Exception {
        // The status response is published only after the worker's ready request has been seen on
        // the status-request channel.
        TestHost.await(() -> SYNC_REQUESTS.contains("ready"));
        Path folder = Files.createDirectories(InstallationFolderUtils.getInstallationFolder().resolve("o5 tool"));
        Files.writeString(folder.resolve(".addon.properties"), "identifier=o5\nname=o5 tool\nversion=1.0\ntype=zip\nenabled=true\n");
        // The o5 folder is written straight into the installation folder without an install, so
        // the cache lacks it until a success response makes the worker refresh.
        assertFalse(InstalledAddOnsCache.getInstance().getInstalledAddOnsMap().containsKey("o5"));
        MessageServiceFactory.getMessageService().publish("/addons/mlonline/sync/statusResponse", Map.of("status", "success"));
        TestHost.await(() -> InstalledAddOnsCache.getInstance().getInstalledAddOnsMap().containsKey("o5"));

        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The error stream is swapped for an auto-flushing buffer and restored in finally, even if
        // publish throws. The assertion runs right after publish without waiting, so it relies on
        // the failure being printed before publish returns.
        System.setErr(new PrintStream(printed, true));
        try {
            MessageServiceFactory.getMessageService().publish("/addons/mlonline/sync/statusResponse",
                    Map.of("status", "failure", "listOfAddOns", List.of("A", "B")));
        } finally {
            System.setErr(err);
        }
        // Each add-on that failed to sync is expected on its own line, prefixed with "- ". The
        // captured output is used as the assertion message.
        assertTrue(printed.toString().contains("could not be synchronized:\n- A\n- B\n"), printed.toString());
    }
}
