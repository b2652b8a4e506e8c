// Stand-in for the host's platform check: Online when the host.online system property is true.
package com.mathworks.addons_common.util;

import com.mathworks.hoststub.Host;

public final class MatlabPlatformUtil {
    private MatlabPlatformUtil() {
    }

    public static boolean isMatlabOnline() {
        return Host.isOnline();
    }
}
