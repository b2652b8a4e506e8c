// Stand-in for the host's engine event listener.
package com.mathworks.mvm.eventmgr;

public interface MvmListener<T> {
    void mvmChanged(T event);
}
