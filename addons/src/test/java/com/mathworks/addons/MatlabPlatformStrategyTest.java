/*
 * Checks the Explorer and Manager URLs that MatlabPlatformStrategy builds on the desktop and
 * online, by decoding their query parameters. The factory picks the strategy from host.online,
 * which platform sets first. On the desktop the Explorer URL is a launcher page whose explorerUrl
 * parameter holds the gallery URL; online the gallery URL is used directly. Both are checked by
 * assertGalleryUrl, with viewer "ml_desktop" or "ml_online".
 */
package com.mathworks.addons;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.mathworks.addons.TestHost.awaitMessage;
import static com.mathworks.addons.TestHost.listen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MatlabPlatformStrategyTest {

    @BeforeAll
    static void scratch() {
        TestHost.scratch(MatlabPlatformStrategyTest.class);
    }

    private static Map<String, String> query(String url) {
        Map<String, String> parameters = new HashMap<>();
        // Splits the raw, still encoded query on '&' and '=', then decodes each value as UTF-8. A
        // nested URL survives because its own '&' and '=' are still encoded at this point.
        for (String parameter : URI.create(url).getRawQuery().split("&")) {
            String[] pair = parameter.split("=");
            parameters.put(pair[0], URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
        }
        return parameters;
    }

    /**
     * The property must be set before the factory call, which reads it to choose the strategy.
     */
    private static MatlabPlatformStrategy platform(boolean online) {
        System.setProperty("host.online", String.valueOf(online));
        return MatlabPlatformStrategyFactory.createStrategyForCurrentPlatform();
    }

    private static NavigationData detailPage() {
        // The analytics id becomes entryPoint in the navigateTo JSON, next to the identifier.
        return new NavigationData.Builder().idForUsageDataAnalytics("AddOns").identifier("27677").createNavigationData();
    }

    private static void assertGalleryUrl(String url, String viewer) {
        assertTrue(url.startsWith("http://localhost:31515/addons/gallery/loading?"), url);
        Map<String, String> parameters = query(url);
        assertEquals(viewer, parameters.get("viewer"));
        assertEquals("R2024a", parameters.get("release"));
        assertEquals("{\"entryPoint\":\"AddOns\",\"identifier\":\"27677\"}", parameters.get("navigateTo"));
        // The channel id passed to getExplorerUrl, "7", must show up in the communicator page URL.
        assertTrue(parameters.get("connectorUrls").contains("GalleryMatlabCommunicator.html?channelId=7"));
        assertTrue(parameters.get("ddux").startsWith("{\"installationId\":\""));
        assertTrue(parameters.keySet().containsAll(List.of("platform", "language", "docLanguage")));
        // Neither entitlement nor license parameters may appear in these URLs.
        assertFalse(parameters.containsKey("entitlementId") || parameters.containsKey("licenseMode"));
    }

    @Test
    void desktopExplorerUrlIsTheLauncherPageAroundTheGalleryUrl() {
        String url = platform(false).getExplorerUrl("7", detailPage()).toString();
        assertTrue(url.startsWith("http://localhost:31515/toolbox/matlab/addons/AddOnExplorerLauncher.html?"), url);
        // query decodes explorerUrl once, and assertGalleryUrl then parses that inner URL's own
        // query.
        assertGalleryUrl(query(url).get("explorerUrl"), "ml_desktop");
    }

    @Test
    void onlineExplorerUrlIsTheGalleryUrl() {
        assertGalleryUrl(platform(true).getExplorerUrl("7", detailPage()).toString(), "ml_online");
    }

    @Test
    void managerUrlCarriesNavigationOnlyWhenThereIsSome() {
        String landing = platform(false).getManagerUrl("9", new NavigationData.Builder().createNavigationData()).toString();
        // Without navigation data the Manager URL has no navigateTo parameter, so it can be
        // compared whole.
        assertEquals("http://localhost:31515/toolbox/matlab/addons/AddonsManager.html?channelId=9&viewer=ml_desktop&runNewVersion=true", landing);
        Map<String, String> detail = query(platform(false).getManagerUrl("9", detailPage()).toString());
        assertEquals("{\"entryPoint\":\"AddOns\",\"identifier\":\"27677\"}", detail.get("navigateTo"));
    }

    @Test
    void onlineWindowsOpenThroughTheOnlineChannels() {
        // The listeners subscribe before the launches, so the openWindow messages are caught.
        List<Map<String, Object>> explorer = listen(MatlabOnlineCommunicationChannels.EXPLORER_COMMUNICATION_CHANNEL);
        List<Map<String, Object>> manager = listen(MatlabOnlineCommunicationChannels.MANAGER_COMMUNICATION_CHANNEL);
        platform(true);
        AddonsLauncher.showExplorer("AddOns");
        AddonsLauncher.showManager();
        Map<?, ?> explorerWindow = (Map<?, ?>) awaitMessage(explorer, "openWindow").get("body");
        assertEquals("Add-On Explorer", explorerWindow.get("title"));
        assertTrue(((String) explorerWindow.get("url")).startsWith("http://localhost:31515/addons/gallery/loading?"));
        // Only the entry point is sent, because showExplorer was given no identifier.
        assertEquals(Map.of("type", "navigateTo", "body", Map.of("entryPoint", "AddOns")), explorerWindow.get("navigateTo"));
        Map<?, ?> managerWindow = (Map<?, ?>) awaitMessage(manager, "openWindow").get("body");
        assertEquals("Add-On Manager", managerWindow.get("title"));
        assertTrue(((String) managerWindow.get("url")).contains("AddonsManager.html?channelId="));
    }
}
