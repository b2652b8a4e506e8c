// Stand-in for the host's URL builder: it appends encoded query parameters to a real URL.
package com.mathworks.html;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class UrlBuilder<T extends Url> {
    private final StringBuilder text;

    private UrlBuilder(String text) {
        this.text = new StringBuilder(text);
    }

    public static UrlBuilder<Url> fromString(String text) throws MalformedURLException {
        try {
            new URI(text).toURL();
        } catch (URISyntaxException | IllegalArgumentException e) {
            throw new MalformedURLException(e.getMessage());
        }
        return new UrlBuilder<>(text);
    }

    public UrlBuilder<T> addParameter(String name, String value) {
        text.append(text.indexOf("?") < 0 ? '?' : '&')
                .append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        return this;
    }

    @SuppressWarnings("unchecked")
    public T toUrl() {
        return (T) new Url(text.toString());
    }
}
