// Stand-in for the host's upgrade check: the latest release comes from the host.latestRelease system property.
package com.mathworks.matlab_upgrade;

import com.mathworks.hoststub.Host;

public final class MatlabUpgrade {
    private MatlabUpgrade() {
    }

    /** Releases are named R, a year and a letter, so they order as text. */
    public static boolean hasUpgrade(String release) {
        String latest = Host.latestRelease();
        return latest != null && latest.compareTo(release) > 0;
    }
}
