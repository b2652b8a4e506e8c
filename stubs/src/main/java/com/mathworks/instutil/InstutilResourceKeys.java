// Stand-in for the host's installer resource keys: the release comes from the host.release system property.
package com.mathworks.instutil;

import com.mathworks.hoststub.Host;

public enum InstutilResourceKeys {
    RELEASE;

    public String getBundleString() {
        return Host.release();
    }
}
