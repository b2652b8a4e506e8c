// Stand-in for the host's cache helper: it reads the installed add-ons again, since the folders may have changed.
package com.mathworks.addons_common.notificationframework;

public final class InstalledAddOnsCacheHelper {
    private InstalledAddOnsCacheHelper() {
    }

    public static void updateCacheIfNecessary() {
        InstalledAddOnsCache.getInstance().refreshCache();
    }
}
