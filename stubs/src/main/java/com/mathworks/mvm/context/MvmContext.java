// Stand-in for the host's evaluation engine context: one engine for the JVM.
package com.mathworks.mvm.context;

import com.mathworks.mvm.MVM;

public final class MvmContext {
    private static final MVM MVM = new MVM();

    private MvmContext() {
    }

    public static MVM get() {
        return MVM;
    }
}
