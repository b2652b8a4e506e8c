// Stand-in for the host's local web connector on the port named by the host.connectorPort system property.
package com.mathworks.matlabserver.connector.api;

import com.mathworks.hoststub.Host;

public final class Connector {
    private static volatile boolean on;

    private Connector() {
    }

    public static void ensureServiceOn() {
        on = true;
    }

    public static String getUrl(String endpoint) {
        return "http://localhost:" + Host.connectorPort() + "/" + endpoint;
    }

    public static String getHttpsUrl(String url) {
        return url.replaceFirst("^http:", "https:");
    }
}
