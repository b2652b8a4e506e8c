// Stand-in for the host's support software client: plain.
package com.mathworks.supportsoftwareclient;

import com.mathworks.hoststub.Host;

public final class SupportSoftwareClient {
    private SupportSoftwareClient() {
    }

    public static void initializeSSCServices() {
        Host.record("initializeSSCServices");
    }

    public static String getSSCURLToBeLoadedInIFrame() {
        return "toolbox/matlab/supportsoftwareclient/web/index.html";
    }
}
