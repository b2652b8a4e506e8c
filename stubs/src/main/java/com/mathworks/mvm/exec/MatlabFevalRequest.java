// Stand-in for the host's feval request: a function name, the number of outputs and the arguments.
package com.mathworks.mvm.exec;

public final class MatlabFevalRequest {
    final String function;
    final Object[] arguments;

    public MatlabFevalRequest(String function, int numberOfOutputs, Object[] arguments) {
        this.function = function;
        this.arguments = arguments;
    }
}
