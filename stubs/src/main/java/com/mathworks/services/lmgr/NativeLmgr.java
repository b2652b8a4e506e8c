// Stand-in for the host's licence manager: it always refuses.
package com.mathworks.services.lmgr;

public final class NativeLmgr {
    public NativeLmgr(String binFolder) throws JNIException {
        throw new JNIException("No licence manager is available in " + binFolder);
    }

    public String getEntitlementId() throws JNIException {
        throw new JNIException("No licence manager is available");
    }

    public boolean isWebLicenseEnabled() throws JNIException {
        throw new JNIException("No licence manager is available");
    }
}
