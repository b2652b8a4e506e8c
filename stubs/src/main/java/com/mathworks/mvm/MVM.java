// Stand-in for the host's evaluation engine: eval and feval are recorded and printed with their arguments.
package com.mathworks.mvm;

import com.mathworks.hoststub.Host;
import com.mathworks.mvm.exec.MvmExecutor;

import java.io.Writer;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class MVM {
    private static final String WINDOW_EXISTS = "matlab.internal.addons.Explorer.getInstance.windowExists";
    private final MvmExecutor executor = new MvmExecutor(this);

    public Future<Object> feval(String function, Object... arguments) {
        Host.record("feval " + function, arguments);
        Object answer = null;
        if (function.equals("eval") && arguments.length == 1 && WINDOW_EXISTS.equals(arguments[0])) {
            // The Explorer window exists once the host was asked to show it.
            answer = Host.records().stream().anyMatch(line -> line.startsWith("feval matlab.internal.addons.showExplorer "));
        }
        return CompletableFuture.completedFuture(answer);
    }

    public void eval(String command) {
        Host.record("eval " + command);
    }

    public void eval(String command, Writer output, Writer error) {
        eval(command);
    }

    public MvmExecutor getExecutor() {
        return executor;
    }
}
