// Stand-in for the host's gallery URL preference: String settings under matlab/addons; an empty GalleryUrl
// means the default gallery URL, served by the local connector.
package com.mathworks.addons_common.util.settings;

import com.mathworks.matlabserver.connector.api.Connector;
import com.mathworks.services.settings.SettingException;

public final class GalleryUrlPref {
    private static final String GALLERY_URL = "GalleryUrl";

    private GalleryUrlPref() {
    }

    public static String get(String propName) {
        try {
            String value = AddOnsSettingsUtils.getSetting(String.class, propName).get();
            return value.isEmpty() && GALLERY_URL.equals(propName) ? Connector.getUrl("addons/gallery") : value;
        } catch (SettingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String get() {
        return get(GALLERY_URL);
    }

    public static void set(String url) {
        try {
            AddOnsSettingsUtils.getSetting(String.class, GALLERY_URL).set(url);
        } catch (SettingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void remove() {
        set("");
    }
}
