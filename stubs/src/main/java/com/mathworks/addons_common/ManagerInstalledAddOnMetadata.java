// Stand-in for the host's installed add-on metadata sent to the Manager.
package com.mathworks.addons_common;

public final class ManagerInstalledAddOnMetadata extends ExplorerInstalledAddOnMetadata {
    private final String addOnType;
    private final String installedFolder;
    private final boolean enabled;
    private final String availableUpdateVersion;

    ManagerInstalledAddOnMetadata(InstalledAddon addon) {
        super(addon);
        this.addOnType = addon.getType();
        this.installedFolder = addon.getInstalledFolder();
        this.enabled = addon.isEnabled();
        this.availableUpdateVersion = addon.getAvailableUpdateVersion();
    }
}
