// Stand-in for the host's installed add-on metadata sent to the Explorer.
package com.mathworks.addons_common;

public class ExplorerInstalledAddOnMetadata {
    private final String identifier;
    private final String name;
    private final String version;

    ExplorerInstalledAddOnMetadata(InstalledAddon addon) {
        this.identifier = addon.getIdentifier();
        this.name = addon.getName();
        this.version = addon.getVersion();
    }
}
