/*
 * Drives the Add-On Explorer through MATLAB code. show and sendMessage hand their argument to a
 * named MATLAB function through WindowUtil. bringToFront evaluates a MATLAB command on a one-off
 * daemon thread. The class holds no state, so a new instance per call behaves the same.
 */
package com.mathworks.addons;

import com.mathworks.addons.util.WindowUtil;
import com.mathworks.mvm.context.MvmContext;
import com.mathworks.util.ThreadUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;

final class ExplorerWindowCef implements ExplorerWindow {
    private static final String MATLAB_FUNCTION_TO_SHOW_EXPLORER = "matlab.internal.addons.showExplorer";
    private static final String MATLAB_FUNCTION_TO_SEND_MESSAGE_TO_EXPLORER = "matlab.internal.addons.sendMessageToExplorer";
    private static final String BRING_EXPLORER_TO_FRONT = "matlab.internal.addons.Explorer.getInstance.bringToFront";

    @Override
    public void show(@NotNull NavigationData navigationData) {
        WindowUtil.fevalMatlabFunctionWithArgument(MATLAB_FUNCTION_TO_SHOW_EXPLORER, navigationData);
    }

    @Override
    public void sendMessage(@NotNull CommunicationMessage communicationMessage) {
        WindowUtil.fevalMatlabFunctionWithArgument(MATLAB_FUNCTION_TO_SEND_MESSAGE_TO_EXPLORER, communicationMessage);
    }

    @Override
    public void bringToFront() {
        evalCommand(BRING_EXPLORER_TO_FRONT);
    }

    /**
     * The command is submitted and the executor is shut down at once. shutdown lets the queued
     * eval still run, but the caller neither waits for it nor keeps the returned Future.
     */
    private void evalCommand(final String command) {
        ExecutorService executor = ThreadUtils.newSingleDaemonThreadExecutor("Mvm eval");
        executor
                .submit(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        MvmContext.get()
                                .eval(command);
                        return null;
                    }
                });
        executor.shutdown();
    }
}
