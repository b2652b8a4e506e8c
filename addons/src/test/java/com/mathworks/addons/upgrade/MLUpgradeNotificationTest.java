/*
 * Tests the new-release notification: when it should be offered, and the callout window shown
 * under the Add-Ons toolstrip control. Setup creates root/appdata in scratch, loads the class and
 * the desktop, and only then makes the host report the newer release R2099a. notificationSetting
 * writes user settings under matlab/latestgr/latestgrnotification, creating the node and the
 * setting if missing. click resets dontshowagain, triggers the callout, presses one button, waits
 * for the callout to close and returns the dontshowagain value.
 */
package com.mathworks.addons.upgrade;

import com.mathworks.addons.TestHost;
import com.mathworks.mlservices.MatlabDesktopServices;
import com.mathworks.mvm.context.MvmContext;
import com.mathworks.services.settings.Setting;
import com.mathworks.services.settings.SettingLevel;
import com.mathworks.services.settings.SettingPath;
import com.mathworks.toolstrip.accessories.TSRobot;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.mathworks.addons.TestHost.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MLUpgradeNotificationTest {
    private static Path appdata;

    @BeforeAll
    static void hostWithoutNewerRelease() throws Exception {
        appdata = Files.createDirectories(TestHost.scratch(MLUpgradeNotificationTest.class).resolve("root/appdata"));
        Class.forName(MLUpgradeNotification.class.getName());
        MatlabDesktopServices.getDesktop();
        // The newer release is reported only after loading the class, opening the desktop and a
        // one-second pause, so any check at start-up runs without a newer release.
        Thread.sleep(1000);
        System.setProperty("host.latestRelease", "R2099a");
    }

    /** Sets a user setting of the new-release notification, as the host's settings do. */
    private static void notificationSetting(String name, boolean value) throws Exception {
        SettingPath group = new SettingPath(MvmContext.get(), "matlab", "latestgr");
        // The node and the setting are added only if missing, because this helper runs many times
        // against the same settings tree.
        if (!Arrays.asList(group.getChildNames()).contains("latestgrnotification")) {
            group.addNode("latestgrnotification", true);
        }
        SettingPath notification = new SettingPath(group, new String[]{"latestgrnotification"});
        if (!Arrays.asList(notification.getChildNames()).contains(name)) {
            notification.addSetting(name, Boolean.class, SettingLevel.USER);
        }
        new Setting<>(notification, Boolean.class, name).set(value);
    }

    /**
     * The callout is the showing window that holds a component named upgradeFlyoutPanel. The
     * method gives null until it appears, so await can poll it.
     */
    private static JWindow callout() {
        return (JWindow) Arrays.stream(Window.getWindows())
                .filter(window -> window.isShowing() && find(window, "upgradeFlyoutPanel") != null).findFirst().orElse(null);
    }

    /** Opens the callout and clicks one of its buttons; returns whether "don't show again" is then set. */
    private static boolean click(String button) throws Exception {
        // Cleared first so that the value returned reflects only this click.
        notificationSetting("dontshowagain", false);
        MLUpgradeNotification.trigger();
        JWindow callout = TestHost.await(MLUpgradeNotificationTest::callout);
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(callout, button)).doClick());
        TestHost.await(() -> !callout.isShowing());
        return NewGRNotificationSetting.isDontShowAgainSettingSetToTrue();
    }

    @Test
    void notificationIsOfferedOnlyForANewerReleaseOutsideASandboxUnlessOverriddenAndNotDismissed() throws Exception {
        assertTrue(MLUpgradeNotification.shouldLaunchGRNotificationDialog());
        System.setProperty("host.latestRelease", "R2024a");
        // With R2024a reported as the latest release, the notification is not offered.
        assertFalse(MLUpgradeNotification.shouldLaunchGRNotificationDialog());
        System.setProperty("host.latestRelease", "R2099a");
        // Removing the appdata folder is the sandbox condition under which the notification is
        // withheld.
        Files.delete(appdata);
        try {
            assertFalse(MLUpgradeNotification.shouldLaunchGRNotificationDialog());
            // The sandbox override brings the offer back despite the missing folder. A dismissal
            // then withholds it again.
            notificationSetting("sandboxoverride", true);
            assertTrue(MLUpgradeNotification.shouldLaunchGRNotificationDialog());
            NewGRNotificationSetting.doNotShowNotificationAgain();
            assertFalse(MLUpgradeNotification.shouldLaunchGRNotificationDialog());
        } finally {
            // Restores the folder and clears the dismissal, so that the callout test can still
            // show the notification.
            Files.createDirectories(appdata);
            notificationSetting("dontshowagain", false);
        }
    }

    @Test
    void calloutOpensUnderTheAddOnsControlAndItsButtonsCloseIt() throws Exception {
        notificationSetting("dontshowagain", false);
        MLUpgradeNotification.trigger();
        JWindow callout = TestHost.await(MLUpgradeNotificationTest::callout);
        JComponent addOns = new TSRobot(MatlabDesktopServices.getDesktop().getMainFrame().getToolstrip())
                .get(new String[]{"home", "environment", "home_toolset:add_ons"}).getComponent();
        // The callout's top edge must sit exactly at the bottom edge of the add_ons control.
        assertEquals(addOns.getLocationOnScreen().y + addOns.getHeight(), callout.getLocationOnScreen().y);
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(callout, "remindbutton")).doClick());
        TestHost.await(() -> !callout.isShowing());
        // Remind closes the callout without setting dontshowagain, while dismiss and upgrade both
        // set it.
        assertFalse(NewGRNotificationSetting.isDontShowAgainSettingSetToTrue());

        assertTrue(click("dismissbutton"));
        assertTrue(click("upgradebutton"));
    }
}
