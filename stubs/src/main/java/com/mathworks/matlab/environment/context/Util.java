// Stand-in for the host's platform context: Online when the host.online system property is true.
package com.mathworks.matlab.environment.context;

import com.mathworks.hoststub.Host;

public final class Util {
    private Util() {
    }

    public static boolean isMATLABOnline() {
        return Host.isOnline();
    }
}
