package com.mathworks.addons.util.settings;

/**
 * @deprecated please use com.mathworks.addons_common.util.settings.GalleryUrlPref
 */
@Deprecated
public final class GalleryUrlPref {

    /**
     * Static delegates only, so instances are not needed.
     */
    private GalleryUrlPref() {
    }

    /**
     * Gets the value for the given property names.
     *
     * @param propName the property name
     * @return the value for the property name
     */
    public static String get(String propName) {
        return com.mathworks.addons_common.util.settings.GalleryUrlPref.get(propName);
    }

    /**
     * Gets the value for the gallery URL property names.
     *
     * @return the value for the property name
     */
    public static String get() {
        return com.mathworks.addons_common.util.settings.GalleryUrlPref.get();
    }

    /**
     * Sets the value for gallery URL property names.
     *
     * @param url the URL to set gallery url
     */
    public static void set(String url) {
        com.mathworks.addons_common.util.settings.GalleryUrlPref.set(url);
    }

    /**
     * Delegates removal of the gallery URL preference to the common GalleryUrlPref.
     */
    public static void remove(){
        com.mathworks.addons_common.util.settings.GalleryUrlPref.remove();
    }
}
