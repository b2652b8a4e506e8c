package com.mathworks.addons.upgrade;

import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.jmi.Matlab;
import com.mathworks.matlab_upgrade.MatlabUpgrade;
import com.mathworks.util.ThreadUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;

/**
 * Loading this class starts the release check. The static block runs once per class loader.
 */
public final class MLUpgradeNotification {
    static {
        initMLUpgradeNotification();
    }

    private MLUpgradeNotification() {
    }

    static void initMLUpgradeNotification() {
        // The check, and any dialog it opens, runs off the loading thread. A daemon thread does
        // not keep the JVM alive.
        final ExecutorService evtExec = ThreadUtils.newSingleDaemonThreadExecutor("Launch New GR Notification thread");
        final Runnable executable = new Runnable() {
            public void run() {
                trigger();
            }
        };

        evtExec.submit(executable);
        // shutdown lets the submitted task finish but accepts no more, so the thread ends after
        // the single check.
        evtExec.shutdown();
    }

    /**
     * If there is a more recent General Release of MATLAB available, then
     * launch a dialog asking the user if they want to download the new release
     * at this time.
     */
    public static void trigger() {
        if (shouldLaunchGRNotificationDialog()) {
            final NewGRNotificationDialog dialog = new NewGRNotificationDialog();
            dialog.launchDialog();
        }
    }

    /**
     * A missing "appdata" folder under the MATLAB root is what marks a sandbox.
     */
    private static boolean isSandbox() {
        String matlabRoot = Matlab.matlabRoot();
        Path p = new File(matlabRoot, "appdata").toPath();
        return !Files.exists(p);
    }

    /**
     * Check if graphical notification for a new GR should be launched.
     * <p>
     * Launch the dialog if:
     *     Not running in a sandbox, or the sandbox override setting is set, AND
     *     There is an upgrade available AND
     *         The user has not previously selected the don't show again setting
     */
    public static boolean shouldLaunchGRNotificationDialog() {
        // The sandbox override is consulted only inside a sandbox. The upgrade query runs only
        // when this gate passes.
        if (isSandbox() && !NewGRNotificationSetting.shouldShowNotificationInSandbox()) {
            return false;
        } else {
            final boolean grUpdateAvailable = MatlabUpgrade.hasUpgrade(InstutilResourceKeys.RELEASE.getBundleString());
            return grUpdateAvailable && !NewGRNotificationSetting.isDontShowAgainSettingSetToTrue();
        }
    }
}
