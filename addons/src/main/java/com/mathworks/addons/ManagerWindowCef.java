/*
 * Shows the Add-On Manager on the desktop by passing the navigation data to a MATLAB function
 * through WindowUtil. It keeps no state.
 */
package com.mathworks.addons;

import com.mathworks.addons.util.WindowUtil;

import org.jetbrains.annotations.NotNull;

final class ManagerWindowCef implements ManagerWindow {
    private static final String MATLAB_FUNCTION_TO_SHOW_MANAGER = "matlab.internal.addons.showManager";

    @Override
    public void show(@NotNull NavigationData navigationData) {
        WindowUtil.fevalMatlabFunctionWithArgument(MATLAB_FUNCTION_TO_SHOW_MANAGER, navigationData);
    }
}
