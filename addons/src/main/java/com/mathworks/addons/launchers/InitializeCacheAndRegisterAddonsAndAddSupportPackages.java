package com.mathworks.addons.launchers;

import com.mathworks.addons_common.AddOnManagerImplementers;
import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.notificationframework.AddOnInstallationObserverImpl;
import com.mathworks.addons_common.notificationframework.InstalledAddOnsCache;
import com.mathworks.addons_common.notificationframework.RegistrationManager;

/**
 * The class triggers (1) the population of the installed add-ons cache and (2) the notification to the support package
 * registries of installed support packages.
 */
final class InitializeCacheAndRegisterAddonsAndAddSupportPackages implements Runnable {
    @Override
    public void run() {
        // Reading the installed add-ons cache here, on this background thread, is what fills it;
        // every enabled add-on in the map is then registered.
        RegistrationManager.registerEnabledAddons(InstalledAddOnsCache.getInstance().getInstalledAddOnsMap());

        // Register the installed support packages. If all support packages are moved over to registered addons, this
        // can be removed (DEV Note)
        final InstalledAddon[] installedSupportPackages =
                AddOnManagerImplementers.INSTANCE.getImplementerFor("support_package")
                 .getInstalled();
        // One observer is reused for every support package, and each one is announced as
        // installed. An empty array sends no notifications.
        final AddOnInstallationObserverImpl installationObserver = new AddOnInstallationObserverImpl();
        for (InstalledAddon nextInstalledSupportPackage : installedSupportPackages) {
            installationObserver.notifyInstalled(nextInstalledSupportPackage);
        }
    }
}
