// Stand-in for the host's message that asks the Explorer to open a URL.
package com.mathworks.addons_common;

public final class OpenUrlMessage {
    private final String url;
    private final Object configuration;

    public OpenUrlMessage(String url, Object configuration) {
        this.url = url;
        this.configuration = configuration;
    }
}
