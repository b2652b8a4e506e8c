/*
 * Reads and writes two boolean user settings stored under the path matlab, latestgr,
 * latestgrnotification: dontshowagain and sandboxoverride. Before reading, both readers check that
 * the notification node and the named setting exist. They return false when either one is missing
 * or when any exception occurs, so a setting that is absent counts as false.
 * doNotShowNotificationAgain creates the node and the user-level setting when they are missing,
 * then sets the setting to true; SettingException is logged. No code here writes sandboxoverride.
 */
package com.mathworks.addons.upgrade;

import com.mathworks.mvm.MVM;
import com.mathworks.mvm.context.MvmContext;
import com.mathworks.services.settings.Setting;
import com.mathworks.services.settings.SettingException;
import com.mathworks.services.settings.SettingLevel;
import com.mathworks.services.settings.SettingNameDuplicationException;
import com.mathworks.services.settings.SettingNotFoundException;
import com.mathworks.services.settings.SettingPath;
import com.mathworks.util.Log;

import java.util.Arrays;

public final class NewGRNotificationSetting {

    /**
     * Together these names form the settings tree
     * matlab/latestgr/latestgrnotification/{dontshowagain, sandboxoverride}.
     */
    private static final String LATEST_GR_SETTING_GROUP = "latestgr";
    private static final String LATEST_GR_NOTIFICATION = "latestgrnotification";
    private static final String DONT_SHOW_AGAIN = "dontshowagain";
    private static final String SANDBOX_OVERRIDE = "sandboxoverride";

    /**
     * Is the don't show again setting to true?
     * Returns true if the user selected the setting before
     */
    public static boolean isDontShowAgainSettingSetToTrue() {
        try {
            // Checking for the node and the setting first lets a user who never set anything get
            // false without any attempt to read.
            if (!hasChildWithName(getLatestGRSettingGroupPath(), LATEST_GR_NOTIFICATION)) {
                return false;
            }

            final SettingPath latestGRNotificationSettingPath = retrieveLatestGRNotificationSettingPath();
            if (!hasChildWithName(latestGRNotificationSettingPath, DONT_SHOW_AGAIN)) {
                return false;
            }

            final Setting<Boolean> dontShowNotificationAgainSetting = new Setting<Boolean>(latestGRNotificationSettingPath, Boolean.class, DONT_SHOW_AGAIN);
            return dontShowNotificationAgainSetting.get();
        } catch (Exception ex) {
            // Any failure, including a missing group path, is treated as the setting being off.
            return false;
        }
    }

    /**
     * Should the notification be shown even while using the sandbox ?
     * Returns true if the user selected the setting before
     */
    public static boolean shouldShowNotificationInSandbox() {
        try {
            if (!hasChildWithName(getLatestGRSettingGroupPath(), LATEST_GR_NOTIFICATION)) {
                return false;
            }

            final SettingPath latestGRNotificationSettingPath = retrieveLatestGRNotificationSettingPath();
            if (!hasChildWithName(latestGRNotificationSettingPath, SANDBOX_OVERRIDE)) {
                return false;
            }

            final Setting<Boolean> sandboxOverrideSetting = new Setting<Boolean>(latestGRNotificationSettingPath, Boolean.class, SANDBOX_OVERRIDE);
            return sandboxOverrideSetting.get();
        } catch (Exception ex) {
            // Returning false here means a sandbox hides the notification unless this setting
            // exists and is true.
            return false;
        }
    }

    /**
     * Set the do not show notification again setting to true
     * Creates the notification node and the setting if they do not exist yet
     */
    public static void doNotShowNotificationAgain() {
        try {
            final SettingPath latestGRSettingPath = getLatestGRSettingGroupPath();
            // Creates the node only when it is missing, so calling this again leaves the existing
            // node and setting in place and just sets the value to true again.
            if (!hasChildWithName(latestGRSettingPath, LATEST_GR_NOTIFICATION)) {
                // Create the latest GR notification node.
                latestGRSettingPath.addNode(LATEST_GR_NOTIFICATION, true);
            }

            final SettingPath latestGRNotificationSettingPath = retrieveLatestGRNotificationSettingPath();
            if (!hasChildWithName(latestGRNotificationSettingPath, DONT_SHOW_AGAIN)) {
                // Added at user level.
                latestGRNotificationSettingPath.addSetting(DONT_SHOW_AGAIN, Boolean.class, SettingLevel.USER);
            }

            final Setting<Boolean> dontShowNotificationAgainSetting = new Setting<Boolean>(latestGRNotificationSettingPath, Boolean.class, DONT_SHOW_AGAIN);
            dontShowNotificationAgainSetting.set(true);
        } catch (SettingException ex) {
            Log.logException(ex);
        }
    }

    /**
     * Builds a new path on every call from the current MVM context, rather than caching it.
     */
    private static SettingPath getLatestGRSettingGroupPath() throws SettingNotFoundException {
        final MVM mvm = MvmContext.get();
        return new SettingPath(mvm, new String[]{"matlab", LATEST_GR_SETTING_GROUP});
    }

    private static boolean hasChildWithName(SettingPath settingPath, String name) throws SettingNotFoundException {
        // Compares names exactly and case-sensitively against the array of child names.
        return Arrays.asList(settingPath.getChildNames()).contains(name);
    }

    /**
     * The notification node path is rebuilt from the group path. Callers must make sure the node
     * exists before reading or writing settings under it.
     */
    private static SettingPath retrieveLatestGRNotificationSettingPath() throws SettingNotFoundException, SettingNameDuplicationException {
        final SettingPath latestGrSettingGroupPath = getLatestGRSettingGroupPath();
        return new SettingPath(latestGrSettingGroupPath, new String[]{LATEST_GR_NOTIFICATION});
    }
}
