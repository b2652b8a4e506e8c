package com.mathworks.addons.launchers;

import com.mathworks.addons_common.AddOnManagerImplementers;
import com.mathworks.addons_common.notificationframework.InstalledAddOnsCache;
import com.mathworks.addons_common.util.MatlabPlatformUtil;
import com.mathworks.addons_common.util.settings.AddOnsSettingsUtils;
import com.mathworks.addons_import.ImportDialog;
import com.mathworks.addons_import.ImportUtils;
import com.mathworks.mvm.MvmSession;
import com.mathworks.mvm.eventmgr.MvmListener;
import com.mathworks.mvm.eventmgr.prompt.IqmInputRequestEvent;
import com.mathworks.services.settings.Setting;
import com.mathworks.services.settings.SettingAccessException;
import com.mathworks.services.settings.SettingNotFoundException;
import com.mathworks.services.settings.SettingTypeException;
import com.mathworks.services.settings.SettingValidationException;
import com.mathworks.util.Log;
import com.mathworks.util.ThreadUtils;

import java.util.concurrent.ExecutorService;

/**
 * This class runs the Add-Ons start-up tasks when it is loaded. Outside MATLAB Online it initializes the installed
 * Add-Ons cache and launches the Add-Ons Import Tool; in MATLAB Online it initializes the installed products cache.
 */
public final class TriggerAddOnsStartUpTasks {
    private static final String IMPORT_LEGACY_ADD_ONS_AT_STARTUP = "ImportLegacyAddOnsAtStartup";

    static {
        if (!MatlabPlatformUtil.isMatlabOnline()) {
            initInstalledAddOnsCache();
            launchImportTool();
        } else {
            initializeInstalledProductsCache();
        }
    }

    private static void launchImportTool() {
        ExecutorService launchThread = ThreadUtils.newSingleDaemonThreadExecutor("Launch Add-On Import Tool thread");

        launchThread.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getImportLegacyAddOnsAtStartUpSetting().get()) {
                        //  At start-up the Import Tool is only shown when there are legacy Add-Ons to import.
                        if (!ImportUtils.getLegacyAddOnsFiles().isEmpty()) {
                            ImportDialog.createAndShowDialog();
                        }
                    }

                    getImportLegacyAddOnsAtStartUpSetting().set(false);
                } catch (SettingNotFoundException | SettingTypeException | SettingValidationException | SettingAccessException e) {
                    Log.logException(e);
                }
            }
        });
        launchThread.shutdown();
    }

    private static Setting<Boolean> getImportLegacyAddOnsAtStartUpSetting() throws SettingNotFoundException, SettingTypeException {
        return AddOnsSettingsUtils.getSetting(Boolean.class, IMPORT_LEGACY_ADD_ONS_AT_STARTUP);
    }

    /**
     * Initializes the installed Add-Ons cache, registers the enabled Add-Ons and announces the installed support
     * packages on a background thread the first time MATLAB requests input.
     * The listener removes itself once it has fired.
     */
    private static void initInstalledAddOnsCache() {
        MvmListener listenToFirstInput = new MvmListener<IqmInputRequestEvent>() {
            @Override
            public void mvmChanged(IqmInputRequestEvent iqmInputRequestEvent) {
                MvmSession.getEventMgr().removeMvmListener(this, IqmInputRequestEvent.class);
                ExecutorService initializeCacheThread = ThreadUtils.newSingleDaemonThreadExecutor("Initialize Installed Add-On Cache on MATLAB Start-up");

                initializeCacheThread.submit(new InitializeCacheAndRegisterAddonsAndAddSupportPackages());

                initializeCacheThread.shutdown();
            }
        };

        MvmSession.getEventMgr().addMvmListener(listenToFirstInput, IqmInputRequestEvent.class);
    }

    private static void initializeInstalledProductsCache() {
        ExecutorService initializeOSGIThread = ThreadUtils.newSingleDaemonThreadExecutor("Initialize OSGI on MATLAB Start-up");

        initializeOSGIThread.submit(new Runnable() {
            @Override
            public void run() {
                AddOnManagerImplementers.INSTANCE.getImplementerFor("product").getInstalled();
            }
        });

        initializeOSGIThread.shutdown();
    }
}
