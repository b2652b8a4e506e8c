/*
 * Provides static entry points that open the Add-On Manager. Each one builds NavigationData from
 * its arguments and passes it to the manager window returned by the current platform's strategy. A
 * new strategy and window object are obtained on every call.
 */
package com.mathworks.addons;

import org.jetbrains.annotations.NotNull;

final class ManagerView {

    /**
     *
     *  Displays Add-On Manager
     */
    static void showDefaultLandingPage() {
        // The NavigationData has no fields set. For empty data, ManagerUrlGenerator leaves out
        // navigateTo, which gives the default landing page.
        final NavigationData navigationData = new NavigationData.Builder()
                .createNavigationData();
        final ManagerWindow managerWindow = MatlabPlatformStrategyFactory.createStrategyForCurrentPlatform().getManagerWindowInstance();
        managerWindow.show(navigationData);
    }

    /**
     * Only the application URL is set, so the manager opens at its landing page, and that URL
     * travels in the navigation JSON.
     */
    static void showDefaultLandingPageWithModalDialog(@NotNull final String applicationUrl) {
        final NavigationData navigationData = new NavigationData.Builder()
                .loadApplicationUrl(applicationUrl)
                .createNavigationData();
        final ManagerWindow managerWindow = MatlabPlatformStrategyFactory.createStrategyForCurrentPlatform().getManagerWindowInstance();
        managerWindow.show(navigationData);
    }

    static void showPageForIdentifier(@NotNull final String addOnIdentifier) {
        final NavigationData navigationData = new NavigationData.Builder()
                .identifier(addOnIdentifier)
                .createNavigationData();
        final ManagerWindow managerWindow = MatlabPlatformStrategyFactory.createStrategyForCurrentPlatform().getManagerWindowInstance();
        managerWindow.show(navigationData);
    }

    /**
     * Unlike the Explorer version of this method, this one puts the version into the navigation
     * data along with the identifier.
     */
    static void showPageForIdentifierAndVersion(@NotNull final String addOnIdentifier,
                                                @NotNull final String version) {
        final NavigationData navigationData = new NavigationData.Builder()
                .identifier(addOnIdentifier)
                .version(version)
                .createNavigationData();
        final ManagerWindow managerWindow = MatlabPlatformStrategyFactory.createStrategyForCurrentPlatform().getManagerWindowInstance();
        managerWindow.show(navigationData);
    }
}
