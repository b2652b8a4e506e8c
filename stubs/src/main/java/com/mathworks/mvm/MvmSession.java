// Stand-in for the host's engine session: it holds the event manager.
package com.mathworks.mvm;

import com.mathworks.mvm.eventmgr.MvmEventManager;

public final class MvmSession {
    private static final MvmEventManager EVENT_MANAGER = new MvmEventManager();

    private MvmSession() {
    }

    public static MvmEventManager getEventMgr() {
        return EVENT_MANAGER;
    }
}
