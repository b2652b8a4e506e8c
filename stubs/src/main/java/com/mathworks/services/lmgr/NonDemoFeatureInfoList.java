// Stand-in for the host's list of licensed features: the licence manager refuses, so there are none.
package com.mathworks.services.lmgr;

import java.util.Collection;
import java.util.List;

public final class NonDemoFeatureInfoList {
    public Collection<FeatureInfo> getData() {
        return List.of();
    }
}
