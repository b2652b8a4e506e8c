/*
 * A single daemon thread, started once from the static initializer, reads a boolean setting and
 * shows the import dialog only if the setting is true and legacy add-on files exist. Afterwards
 * the setting is set to false whether or not the dialog appeared, so a later run that reads the
 * same setting skips the dialog. Setting lookup and access failures are logged instead of thrown,
 * so class initialization never fails because of them.
 */
package com.mathworks.addons.launchers;

import com.mathworks.addons_common.util.settings.AddOnsSettingsUtils;
import com.mathworks.addons_import.ImportDialog;
import com.mathworks.addons_import.ImportUtils;
import com.mathworks.services.settings.Setting;
import com.mathworks.services.settings.SettingAccessException;
import com.mathworks.services.settings.SettingNotFoundException;
import com.mathworks.services.settings.SettingTypeException;
import com.mathworks.services.settings.SettingValidationException;
import com.mathworks.util.Log;
import com.mathworks.util.ThreadUtils;

import java.util.concurrent.ExecutorService;

/**
 * This class launches the Add-Ons Import Tool on a background thread when it is loaded.
 */
public final class LaunchAddOnsImportToolAtMATLABStartUp {
    private static final String IMPORT_LEGACY_ADD_ONS_AT_STARTUP = "ImportLegacyAddOnsAtStartup";

    static {
        launch();
    }

    private static void launch() {
        // A daemon thread does not keep the JVM alive, so the check cannot block shutdown.
        ExecutorService launchThread = ThreadUtils.newSingleDaemonThreadExecutor("Launch Add-On Import Tool thread");

        launchThread.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getImportLegacyAddOnsAtStartUpSetting().get()) {
                        if (!ImportUtils.getLegacyAddOnsFiles().isEmpty()) {
                            ImportDialog.createAndShowDialog();
                        }
                    }

                    // Reached only when reading the setting succeeded; if the get throws, the
                    // setting keeps its old value and the check repeats next time.
                    getImportLegacyAddOnsAtStartUpSetting().set(false);
                } catch (SettingNotFoundException | SettingTypeException | SettingValidationException | SettingAccessException e) {
                    Log.logException(e);
                }
            }
        });
        // Lets the one submitted task finish and then ends the thread, since no further tasks are
        // ever queued.
        launchThread.shutdown();
    }

    private static Setting<Boolean> getImportLegacyAddOnsAtStartUpSetting() throws SettingNotFoundException, SettingTypeException {
        return AddOnsSettingsUtils.getSetting(Boolean.class, IMPORT_LEGACY_ADD_ONS_AT_STARTUP);
    }
}
