// Stand-in for the host's Online messages from the client to this worker, with their wire names.
package com.mathworks.addons_common.matlabonline;

public enum MessageFromClient {
    DOWNLOAD_AND_EXTRACT_TO_DESTINATION_USING_METADATA_FILE("downloadAndExtractToDestinationUsingMetadataFile"),
    OPEN_MANAGER_DETAIL_PAGE("openManagerDetailPage"),
    OPEN_APPS_VIEW_IN_EXPLORER("openAppsViewInExplorer");

    private final String wireName;

    MessageFromClient(String wireName) {
        this.wireName = wireName;
    }

    @Override
    public String toString() {
        return wireName;
    }
}
