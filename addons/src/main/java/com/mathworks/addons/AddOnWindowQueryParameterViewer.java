package com.mathworks.addons;

/**
 * Utility class to set and store the value of the query parameter for use by Add-On views.
 *
 */
public final class AddOnWindowQueryParameterViewer {

    public static final String VALUE_FOR_MATLAB_DESKTOP = "ml_desktop";
    public static final String VALUE_FOR_MATLAB_ONLINE = "ml_online";
    /**
     * This value is shared by the whole process. It stays the desktop value until
     * setValueToMatlabOnline is called, and the last setter called wins.
     */
    private static String valueForCurrentPlatform = VALUE_FOR_MATLAB_DESKTOP;


    public static void setValueToMatlabDesktop() {
        valueForCurrentPlatform = VALUE_FOR_MATLAB_DESKTOP;
    }

    public static void setValueToMatlabOnline() {
        valueForCurrentPlatform = VALUE_FOR_MATLAB_ONLINE;
    }

    public static String getValueForCurrentPlatform() {
        return valueForCurrentPlatform;
    }
}
