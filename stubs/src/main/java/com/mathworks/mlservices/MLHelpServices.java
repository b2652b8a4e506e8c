// Stand-in for the host's help browser: plain.
package com.mathworks.mlservices;

import com.mathworks.hoststub.Host;

public final class MLHelpServices {
    private MLHelpServices() {
    }

    public static void showProductPage(String shortName) {
        Host.record("showProductPage", shortName);
    }
}
