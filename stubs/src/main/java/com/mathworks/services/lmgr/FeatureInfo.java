// Stand-in for the host's licensed feature description.
package com.mathworks.services.lmgr;

public interface FeatureInfo {
    String getFeatureName();

    String getEntitlementId();

    String getExpirationDate();
}
