// Stand-in for the host's product installer: plain, it prints what was asked; the installed ones are
// named, comma-separated, by the host.installedProducts or host.installedSupportPackages system property.
package com.mathworks.addons_common;

import com.mathworks.hoststub.Host;

import java.util.Arrays;

final class HostInstaller implements AddonManager {
    private final String type;
    private final String installedProperty;

    HostInstaller(String type, String installedProperty) {
        this.type = type;
        this.installedProperty = installedProperty;
    }

    @Override
    public void install(String[] installationIdentifiers, String userLoginToken, String entitlementId) {
        Host.record("install " + type, installationIdentifiers, String.valueOf(entitlementId));
    }

    @Override
    public void installFromSidePanel(String identifier, String name, String url) {
        Host.record("installFromSidePanel " + type, identifier, name, url);
    }

    @Override
    public void installUpdateInAddOnManager(String url) {
        Host.record("installUpdate " + type, url);
    }

    @Override
    public void uninstall(String[] identifiers) {
        Host.record("uninstall " + type, (Object) identifiers);
    }

    @Override
    public void openFolder(String identifier) {
        Host.record("openFolder " + type, identifier);
    }

    @Override
    public InstalledAddon[] getInstalled() {
        String installed = Host.property(installedProperty);
        Host.record("getInstalled " + type, String.valueOf(installed));
        return installed == null ? new InstalledAddon[0] : Arrays.stream(installed.split(","))
                .map(identifier -> new InstalledAddon(identifier, identifier, Host.release(), type, null, true))
                .toArray(InstalledAddon[]::new);
    }
}
