/*
 * Holds one licensed feature as it is reported to the UI: its base-code identifier, its
 * entitlement id, and its expiration date, kept as a millisecond count rather than a Date.
 */
package com.mathworks.addons.action;

import com.mathworks.addons_common.util.AddonDateUtils;

import java.util.Date;

final class AvailableFeature
{
    private long expirationDate;
    private String entitlementId;
    private String identifier;

    public AvailableFeature(String identifier, Date expirationDate, String entitlementId)
    {
        this.identifier = identifier;
        // The Date is converted once here; getExpirationDate returns the stored long value.
        this.expirationDate = AddonDateUtils.convertDateToMilliseconds(expirationDate);
        this.entitlementId = entitlementId;
    }

    public String getEntitlementId()
    {
        return entitlementId;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    public long getExpirationDate()
    {
        return expirationDate;
    }
}
