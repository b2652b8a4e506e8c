package com.mathworks.addons.matlabonline;

import com.mathworks.addons.TestHost;
import com.mathworks.addons_common.matlabonline.Communicator;
import com.mathworks.messageservice.MessageServiceFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.mathworks.addons.TestHost.awaitMessage;
import static com.mathworks.addons.TestHost.listen;
import static org.junit.jupiter.api.Assertions.assertEquals;

class AddOnsOnWorkerTest {
    private static Path scratch;

    @BeforeAll
    static void initialize() throws Exception {
        scratch = TestHost.scratch(AddOnsOnWorkerTest.class);
        System.setProperty("host.online", "true");
        AddOnsOnWorker.initialize();
        TestHost.awaitRecord("getInstalled support_package");
        Thread.sleep(200);
    }

    private static void fromClient(String type, Map<String, Object> data) {
        MessageServiceFactory.getMessageService().publish(Communicator.CLIENT_CHANNEL, Map.of("type", type, "data", data));
    }

    @Test
    void metadataFileAddOnIsDownloadedAndExtractedThenFoldersRefresh() throws Exception {
        List<Map<String, Object>> client = listen(Communicator.SERVER_CHANNEL);
        Path drive = Files.createDirectories(scratch.resolve("drive"));
        fromClient("downloadAndExtractToDestinationUsingMetadataFile", Map.of("downloadLocation", drive.toString(),
                "metadataFileUrl", TestHost.communityAddOn(scratch, "o2", "1.0", "zip")));
        awaitMessage(client, "refreshOpenFolders");
        assertEquals("% o2 1.0", Files.readString(drive.resolve("o2 tool/o2.m")));
    }

    private static Object navigateTo(List<Map<String, Object>> window) {
        return ((Map<?, ?>) ((Map<?, ?>) awaitMessage(window, "openWindow").get("body")).get("navigateTo")).get("body");
    }

    @Test
    void clientOpensTheManagerDetailPageAndTheAppsView() {
        List<Map<String, Object>> manager = listen("/matlab/addons/mlonline/manager");
        List<Map<String, Object>> explorer = listen("/matlab/addons/mlonline/explorer");
        fromClient("openManagerDetailPage", Map.of("identifier", "o3"));
        assertEquals(Map.of("identifier", "o3"), navigateTo(manager));
        fromClient("openAppsViewInExplorer", Map.of("entryPointIdentifier", "o4"));
        assertEquals(Map.of("entryPoint", "o4", "addOnType", "apps"), navigateTo(explorer));
    }
}
