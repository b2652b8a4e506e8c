// Stand-in for the host's description of an available update, as the update service answers it.
package com.mathworks.addons_common;

public final class UpdateMetadata {
    private String identifier;
    private String name;
    private String version;
    private String updateType;
    private String addOnType;
    private String downloadUrl;

    public String getIdentifier() {
        return identifier;
    }

    public String getVersion() {
        return version;
    }

    public String getUpdateType() {
        return updateType;
    }
}
