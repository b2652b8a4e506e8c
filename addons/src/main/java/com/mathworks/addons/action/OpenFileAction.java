package com.mathworks.addons.action;

import com.mathworks.addons.util.WindowUtil;

import java.util.Map;

/**
 * Asks the host to open the file that the event names under "path".
 */
final class OpenFileAction implements Action {

    private static final String MATLAB_FUNCTION_TO_OPEN_FILE = "open";

    private final String path;

    OpenFileAction(Map<String, Object> eventData) {
        this.path = (String) eventData.get("path");
    }

    @Override
    public void perform() {
        WindowUtil.fevalMatlabFunctionWithArgument(MATLAB_FUNCTION_TO_OPEN_FILE, path);
    }
}
