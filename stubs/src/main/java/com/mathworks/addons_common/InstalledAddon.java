// Stand-in for the host's installed add-on: its metadata for the Explorer and the Manager, its documentation and its additional actions.
package com.mathworks.addons_common;

import com.mathworks.mvm.context.MvmContext;

public final class InstalledAddon {
    private final String identifier;
    private final String name;
    private final String version;
    private final String type;
    private final String installedFolder;
    private final AdditionalAction[] additionalActions;
    private volatile boolean enabled;
    private volatile String availableUpdateVersion;

    public InstalledAddon(String identifier, String name, String version, String type, String installedFolder,
                          boolean enabled, AdditionalAction... additionalActions) {
        this.identifier = identifier;
        this.name = name;
        this.version = version;
        this.type = type;
        this.installedFolder = installedFolder;
        this.enabled = enabled;
        this.additionalActions = additionalActions;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getType() {
        return type;
    }

    /** The folder the add-on is installed in, or null for what the host's installer manages. */
    public String getInstalledFolder() {
        return installedFolder;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (installedFolder != null) {
            CommunityAddOnManager.saveRecord(this);
        }
    }

    public String getAvailableUpdateVersion() {
        return availableUpdateVersion;
    }

    public void setAvailableUpdateVersion(String availableUpdateVersion) {
        this.availableUpdateVersion = availableUpdateVersion;
    }

    public ExplorerInstalledAddOnMetadata getInstalledAddOnsMetadataToBeSentToExplorer() {
        return new ExplorerInstalledAddOnMetadata(this);
    }

    public ManagerInstalledAddOnMetadata getInstalledAddOnsMetadataToBeSentToManager() {
        return new ManagerInstalledAddOnMetadata(this);
    }

    /** Asks the host to show this add-on's documentation. */
    public DocumentationProvider getDocumentationProvider() {
        return () -> MvmContext.get().feval("doc", installedFolder != null ? installedFolder : name);
    }

    public AdditionalAction[] getAdditionalActions() {
        return additionalActions;
    }

    public interface DocumentationProvider {
        void callback();
    }
}
