// Stand-in for the host's URL: the text of a real URL with encoded query parameters.
package com.mathworks.html;

import java.net.MalformedURLException;

public class Url {
    private final String text;

    Url(String text) {
        this.text = text;
    }

    public UrlBuilder<Url> toUrlBuilder() throws MalformedURLException {
        return UrlBuilder.fromString(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
