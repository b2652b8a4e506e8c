/*
 * Calls AddonsLauncher's static entry points and checks the host call each one records, which is a
 * show call for the Explorer or Manager carrying the page's navigation JSON. Method ordering makes
 * the first showExplorer run before the other tests, so that it opens the window; a later call
 * only brings that window to front.
 */
package com.mathworks.addons;

import com.mathworks.addons_common.OpenUrlMessage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static com.mathworks.addons.TestHost.awaitRecord;
import static org.junit.jupiter.api.Assertions.assertThrows;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AddonsLauncherTest {

    @BeforeAll
    static void desktop() {
        // Only the scratch folders are reset here; the recorded host calls are matched by content.
        TestHost.scratch(AddonsLauncherTest.class);
    }

    private static void shown(String window, String navigationData) {
        // Matches only the call's prefix up to the comma after the navigation JSON, because more
        // arguments follow it.
        awaitRecord("feval matlab.internal.addons.show" + window + " {\"navigateToJson\":" + navigationData + ",");
    }

    @Test
    @Order(1)
    void showExplorerAsksTheHostForTheWindowThenBringsItToFront() {
        AddonsLauncher.showExplorer("AddOns");
        shown("Explorer", "{\"entryPoint\":\"AddOns\"}");
        AddonsLauncher.showExplorer("AddOns");
        awaitRecord("eval matlab.internal.addons.Explorer.getInstance.bringToFront");
    }

    @Test
    void explorerPagesCarryTheirNavigationData() {
        // Each entry point maps its arguments onto navigation keys. Apps become addOnType "apps",
        // hardware becomes "hardware_support", the version given for detail page "26767" is not
        // sent, and base code arrays become JSON arrays.
        AddonsLauncher.showExplorerViewForApps("L2");
        shown("Explorer", "{\"entryPoint\":\"L2\",\"addOnType\":\"apps\"}");
        AddonsLauncher.showExplorerViewForHardwareSupportPackages("L2");
        shown("Explorer", "{\"entryPoint\":\"L2\",\"addOnType\":\"hardware_support\"}");
        AddonsLauncher.showDetailPageInExplorerFor("27677_v1.2.0", "L3");
        shown("Explorer", "{\"entryPoint\":\"L3\",\"identifier\":\"27677_v1.2.0\"}");
        AddonsLauncher.showDetailPageInExplorerFor("26767", "2.0", "L3v");
        shown("Explorer", "{\"entryPoint\":\"L3v\",\"identifier\":\"26767\"}");
        AddonsLauncher.showDetailPageInExplorerForProductWithFunctionFocused("SL", "sim", "L3f");
        shown("Explorer", "{\"entryPoint\":\"L3f\",\"identifier\":\"SL\",\"focused\":\"sim\"}");
        AddonsLauncher.showSupportPackagesInExplorerForSupportPackageBaseCodes(new String[]{"A", "B"}, "L4");
        shown("Explorer", "{\"entryPoint\":\"L4\",\"identifiers\":[\"A\",\"B\"]}");
        AddonsLauncher.showSupportPackagesInExplorerForBaseProductBaseCodes(new String[]{"ML"}, "L4b");
        shown("Explorer", "{\"entryPoint\":\"L4b\",\"baseProducts\":[\"ML\"]}");
    }

    @Test
    void openUrlIsSentToTheExplorer() {
        AddonsLauncher.openUrlInExplorer(new OpenUrlMessage("https://example.org/l5", null));
        awaitRecord("feval matlab.internal.addons.sendMessageToExplorer {\"type\":\"openUrl\",\"body\":{\"url\":\"https://example.org/l5\"}}");
    }

    @Test
    void managerPagesCarryTheirNavigationData() {
        // With no arguments the Manager's navigation JSON is an empty object; unlike the Explorer
        // detail page, a Manager version is sent.
        AddonsLauncher.showManager();
        shown("Manager", "{}");
        AddonsLauncher.showManager("https://example.org/app");
        shown("Manager", "{\"loadApplicationUrl\":\"https://example.org/app\"}");
        AddonsLauncher.launchAddonsManagerFor("L7");
        shown("Manager", "{\"identifier\":\"L7\"}");
        AddonsLauncher.launchAddonsManagerFor("L7v", "1.2.0");
        shown("Manager", "{\"identifier\":\"L7v\",\"version\":\"1.2.0\"}");
    }

    @Test
    void emptyArgumentsAreRejectedBeforeAnyLaunch() {
        // Checks come before any launch. Rejected inputs include an empty entry point, identifier
        // or focused function, an empty array, and an array holding an empty element such as {"A",
        // ""}.
        assertThrows(IllegalArgumentException.class, () -> AddonsLauncher.showExplorer(""));
        assertThrows(IllegalArgumentException.class, () -> AddonsLauncher.showDetailPageInExplorerFor("", "AddOns"));
        assertThrows(IllegalArgumentException.class,
                () -> AddonsLauncher.showSupportPackagesInExplorerForBaseProductBaseCodes(new String[0], "AddOns"));
        assertThrows(IllegalArgumentException.class,
                () -> AddonsLauncher.showSupportPackagesInExplorerForSupportPackageBaseCodes(new String[]{"A", ""}, "AddOns"));
        assertThrows(IllegalArgumentException.class,
                () -> AddonsLauncher.showDetailPageInExplorerForProductWithFunctionFocused("SL", "", "AddOns"));
    }
}
