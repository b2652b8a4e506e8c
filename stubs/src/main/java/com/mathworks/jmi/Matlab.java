// Stand-in for the host's interface to itself: the root folder comes from the host.root system property.
package com.mathworks.jmi;

import com.mathworks.hoststub.Host;

public final class Matlab {
    private Matlab() {
    }

    public static String matlabRoot() {
        return Host.folder("root").toString();
    }
}
