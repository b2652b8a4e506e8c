// Stand-in for the host's side panel message builders.
package com.mathworks.addons_common.sidepanel;

import java.util.HashMap;
import java.util.Map;

public final class NotificationUtils {
    private NotificationUtils() {
    }

    public static Map<String, Object> getInstallFailedMessage(String identifier, String name, String message) {
        Map<String, Object> installFailed = new HashMap<>();
        installFailed.put("identifier", identifier);
        installFailed.put("name", name);
        installFailed.put("message", message);
        return installFailed;
    }
}
