// Stand-in for the host's licence entitlement lookup: it always refuses.
package com.mathworks.notification_client_util;

public final class MATLABNotificationClientParams {
    private MATLABNotificationClientParams() {
    }

    public static String getEntitlementID() {
        throw new IllegalStateException("No licence entitlement is available");
    }
}
