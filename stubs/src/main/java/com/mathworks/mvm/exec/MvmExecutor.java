// Stand-in for the host's evaluation engine executor: a submitted feval request is evaluated at once.
package com.mathworks.mvm.exec;

import com.mathworks.mvm.MVM;

import java.util.concurrent.Future;

public final class MvmExecutor {
    private final MVM mvm;

    public MvmExecutor(MVM mvm) {
        this.mvm = mvm;
    }

    public Future<Object> submit(MatlabFevalRequest request) {
        return mvm.feval(request.function, request.arguments);
    }
}
