// Stand-in for the host's Online messages from the worker to the Online client, with their wire names.
package com.mathworks.addons_common.matlabonline;

public enum MessageFromServer {
    OPEN_URL_IN_SYSTEM_BROWSER("openUrlInSystemBrowser"),
    SHOW_SAVE_TO_MATLAB_DRIVE_DIALOG("showSaveToMatlabDriveDialog"),
    REFRESH_OPEN_FOLDERS("refreshOpenFolders");

    private final String wireName;

    MessageFromServer(String wireName) {
        this.wireName = wireName;
    }

    @Override
    public String toString() {
        return wireName;
    }
}
