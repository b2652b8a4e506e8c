package com.mathworks.addons;

import com.mathworks.html.Url;

import org.jetbrains.annotations.NotNull;

/**
 * This interface provides a framework to handle MATLAB-specific configurations for MATLAB Desktop and
 * MATLAB Online (MOL).
 *
 * All the implementing classes must provide an implementation for MATLAB Desktop and MOL mode for the getter APIs.
 */
public interface MatlabPlatformStrategy {

    /**
     * This method provides a Window instance to display the Add-On Explorer.
     */
    @NotNull
    ExplorerWindow getExplorerWindowInstance();

    /**
     * This method provides a Window instance to display the Add-On Manager.
     *
     */
    @NotNull
    ManagerWindow getManagerWindowInstance();

    /**
     * Opens the given web API URL in the system default browser.
     */
    void openUrlInSystemBrowser(@NotNull String webApi);

    /**
     * Gets the URL that should be launched into the Explorer window
     *
     * @param uniqueChannelId A Unique identification used for communication with MATLAB
     * @return the URL to launch for the Explorer
     */
    @NotNull
    Url getExplorerUrl(@NotNull String uniqueChannelId, @NotNull NavigationData navigationData);

    /**
     * Gets the URL that should be launched into the Manager window.
     *
     * @param uniqueChannelId A Unique identification used for communication with MATLAB
     * @return the URL to launch for the Add-Ons Manager
     */
    @NotNull
    Url getManagerUrl(@NotNull String uniqueChannelId, @NotNull NavigationData navigationData);

}
