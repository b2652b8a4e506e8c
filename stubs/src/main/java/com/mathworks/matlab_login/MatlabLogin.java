// Stand-in for the host's sign-in service: plain.
package com.mathworks.matlab_login;

import com.mathworks.hoststub.Host;

public final class MatlabLogin {
    private MatlabLogin() {
    }

    public static void initializeLoginServices() {
        Host.record("initializeLoginServices");
    }

    public static String getLoginURLToBeLoadedInIFrame() {
        return "toolbox/matlab/login/web/index.html";
    }
}
