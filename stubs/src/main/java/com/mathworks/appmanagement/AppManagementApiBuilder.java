// Stand-in for the host's app management: plain.
package com.mathworks.appmanagement;

import com.mathworks.hoststub.Host;

public final class AppManagementApiBuilder {
    private AppManagementApiBuilder() {
    }

    public static AppManagementApi getAppManagementApi() {
        return new AppManagementApi();
    }

    public static final class AppManagementApi {
        public void updateGallery() {
            Host.record("updateGallery");
        }
    }
}
