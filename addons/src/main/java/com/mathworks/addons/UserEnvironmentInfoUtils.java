/*
 * Four static lookups return environment strings: the architecture string from PlatformImpl, the
 * default locale in two forms, and the release from a resource bundle.
 */
package com.mathworks.addons;

import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.PlatformImpl;

import java.util.Locale;

/**
 * The user's platform, locale and release, as the Add-On Gallery URL carries them.
 */
final class UserEnvironmentInfoUtils {

    private UserEnvironmentInfoUtils() {
    }

    static String getPlatformInfo() {
        return new PlatformImpl().getArchString();
    }

    /**
     * For a default locale of en_US this returns "en_US", while getDocumentationLanguage returns
     * only "en".
     */
    static String getLocale() {
        return Locale.getDefault().toString();
    }

    static String getMatlabRelease() {
        return InstutilResourceKeys.RELEASE.getBundleString();
    }

    static String getDocumentationLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
