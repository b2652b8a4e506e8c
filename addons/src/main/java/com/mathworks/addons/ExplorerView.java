package com.mathworks.addons;

import com.mathworks.addons_common.OpenUrlMessage;
import com.mathworks.mvm.context.MvmContext;
import com.mathworks.util.Log;
import com.mathworks.util.ThreadUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;

/**
 * Entry points for showing the Add-On Gallery (Explorer UI) and navigating it to a given page.
 * If the Add-On Gallery is already open, showExplorer brings it to the front instead of showing it again.
 */
final class ExplorerView {
    /**
     * MATLAB expression evaluated to test whether the Explorer window exists. Its result is cast
     * to Boolean.
     */
    private static final String IS_EXPLORER_WINDOW_LAUNCHED = "matlab.internal.addons.Explorer.getInstance.windowExists";
    static final String LANDING_PAGE_IDENTIFIER_FOR_APPS = "apps";
    static final String LANDING_PAGE_IDENTIFIER_FOR_HARDWARE_SUPPORT = "hardware_support";

    private ExplorerView() {
    }

    /**
     * Displays the Add-On Gallery.
     *
     * @param idForUsageDataAnalytics Identifier sent by Usage Data Analytics to uniquely identify an Add-On Gallery launched through an API.
     */
    static void showExplorer(@NotNull final String idForUsageDataAnalytics) {
        // Checked before fetching the window. An open window is only brought to front, and no
        // navigation data is sent to it.
        final boolean isExplorerOpen = isExplorerOpen();
        final ExplorerWindow explorerWindow = MatlabPlatformStrategyFactory.createStrategyForCurrentPlatform().getExplorerWindowInstance();
        if (isExplorerOpen) {
            explorerWindow.bringToFront();
        } else {
            explorerWindow.show(new NavigationData.Builder().idForUsageDataAnalytics(idForUsageDataAnalytics).createNavigationData());
        }
    }

    /**
     * Displays Add-On Gallery and navigates to a specific page
     *
     * @param identifier              Name of the View Model that the user wants to navigate to.
     * @param idForUsageDataAnalytics Identifier sent by Usage Data Analytics to uniquely identify an Add-On Gallery launched through an API.
     */
    static void showPageForIdentifier(@NotNull final String identifier,
                                      @NotNull final String idForUsageDataAnalytics) {
        // Unlike showExplorer, this always calls show with the navigation data, whether or not the
        // window is already open.
        final NavigationData navigationData = new NavigationData.Builder()
                .idForUsageDataAnalytics(idForUsageDataAnalytics)
                .identifier(identifier)
                .createNavigationData();
        final ExplorerWindow explorerWindow = MatlabPlatformStrategyFactory.createStrategyForCurrentPlatform().getExplorerWindowInstance();
        explorerWindow.show(navigationData);
    }

    /**
     * Displays Add-On Gallery and navigates to a specific page
     *
     * @param addOnIdentifier         Name of the View Model that the user wants to navigate to.
     * @param version                 Version of Entity
     * @param idForUsageDataAnalytics Identifier sent by Usage Data Analytics to uniquely identify an Add-On Gallery launched through an API.
     */
    static void showPageForIdentifierAndVersion(@NotNull final String addOnIdentifier,
                                                @NotNull final String version,
                                                @NotNull final String idForUsageDataAnalytics) {
        // The version is currently not used for navigation.
        showPageForIdentifier(addOnIdentifier, idForUsageDataAnalytics);
    }

    /**
     * Displays the Add-On Gallery with landing page corresponding to addOnType
     *
     * @param addOnType               Add-On type, which should be set to 'apps' or 'hardware_support'
     * @param idForUsageDataAnalytics Identifier sent by Usage Data Analytics to uniquely identify an Add-On Gallery launched through an API.
     */
    static void showPageForAddOnType(@NotNull final String addOnType,
                                     @NotNull final String idForUsageDataAnalytics) {
        // addOnType goes into the navigation data as given. It is not checked here against "apps"
        // or "hardware_support".
        final NavigationData navigationData = new NavigationData.Builder()
                .idForUsageDataAnalytics(idForUsageDataAnalytics)
                .addOnType(addOnType)
                .createNavigationData();
        final ExplorerWindow explorerWindow = MatlabPlatformStrategyFactory.createStrategyForCurrentPlatform().getExplorerWindowInstance();
        if (addOnType.equals(LANDING_PAGE_IDENTIFIER_FOR_APPS)) {
            explorerWindow.show(navigationData);
        } else {
            explorerWindow.show(navigationData);
        }
    }

    /**
     * Displays Add-On Gallery and shows Add-Ons for a given List of Identifiers.
     * Identifiers are a keyword that uniquely identifies an Add-On.
     *
     * @param identifiers             List of Add-On identifiers
     * @param idForUsageDataAnalytics Identifier sent by Usage Data Analytics to uniquely identify an Add-On Gallery launched through an API.
     */
    static void showAddOnsGivenIdentifiers(@NotNull final String[] identifiers,
                                           @NotNull final String idForUsageDataAnalytics) {
        final NavigationData navigationData = new NavigationData.Builder()
                .idForUsageDataAnalytics(idForUsageDataAnalytics)
                .identifiers(identifiers)
                .createNavigationData();
        final ExplorerWindow explorerWindow = MatlabPlatformStrategyFactory.createStrategyForCurrentPlatform().getExplorerWindowInstance();
        explorerWindow.show(navigationData);
    }

    /**
     * Displays Add-On Gallery with hardware support packages for a given List of base product base codes. baseProductBaseCode is a keyword uniquely identify a hardware support
     * package.
     *
     * @param baseProductBaseCodes    Array of base product base codes for a list of support packages that user wants to view.
     * @param idForUsageDataAnalytics Identifier sent by Usage Data Analytics to uniquely identify an Add-On Gallery launched through an API.
     */
    static void showSupportPackagesForBaseProductBaseCodes(@NotNull final String[] baseProductBaseCodes,
                                                           @NotNull final String idForUsageDataAnalytics) {
        final NavigationData navigationData = new NavigationData.Builder()
                .idForUsageDataAnalytics(idForUsageDataAnalytics)
                .baseProducts(baseProductBaseCodes)
                .createNavigationData();
        final ExplorerWindow explorerWindow = MatlabPlatformStrategyFactory.createStrategyForCurrentPlatform().getExplorerWindowInstance();
        explorerWindow.show(navigationData);
    }

    /**
     * Displays Add-On Gallery and navigates to a specific page and displays a modal dialog for the selected function, if it is available.
     *
     * @param addOnIdentifier         Identifier of the View Model that the user wants to view.
     * @param displayName             Display Name of the function that is to be displayed.
     * @param idForUsageDataAnalytics Identifier sent by Usage Data Analytics to uniquely identify an Add-On Gallery launched through an API.
     */
    static void showPageForIdentifierWithFunctionFocused(@NotNull final String addOnIdentifier,
                                                         @NotNull final String displayName,
                                                         @NotNull final String idForUsageDataAnalytics) {
        final NavigationData navigationData = new NavigationData.Builder()
                .idForUsageDataAnalytics(idForUsageDataAnalytics)
                .identifier(addOnIdentifier)
                .focused(displayName)
                .createNavigationData();
        final ExplorerWindow explorerWindow = MatlabPlatformStrategyFactory.createStrategyForCurrentPlatform().getExplorerWindowInstance();
        explorerWindow.show(navigationData);
    }

    /**
     * Sends an open-URL message to the Add-On Gallery.
     *
     * @param openUrlMessage Represents the message to be published.
     */
    static void sendOpenUrlMessageToExplorer(@NotNull final OpenUrlMessage openUrlMessage) {
        // Delivered as an OPEN_URL message through the window's sendMessage rather than through
        // show.
        final CommunicationMessage<OpenUrlMessage> communicationMessage = new CommunicationMessage<>(CommunicationMessageType.OPEN_URL, openUrlMessage);
        final ExplorerWindow explorerWindow = MatlabPlatformStrategyFactory.createStrategyForCurrentPlatform().getExplorerWindowInstance();
        explorerWindow.sendMessage(communicationMessage);
    }

    /**
     * Is Add-On Gallery is already open?
     *
     * @return true if the Add-On Gallery is open, false otherwise.
     */
    static boolean isExplorerOpen() {
        // Blocks the caller until MATLAB answers. Any failure reads as "not open".
        return evalCommand(IS_EXPLORER_WINDOW_LAUNCHED);
    }

    /**
     * evalCommand method runs a command in the Matlab thread using Mvm.
     *
     * @param command The command that should be executed in the Matlab thread.
     * @return The result of the execution. If a valid result cannot be obtained, false is returned.
     */
    private static boolean evalCommand(final String command) {
        // Each call creates a new single daemon thread executor named "Mvm eval" and waits on it.
        // Any exception, a non-Boolean result, or a null result is logged and yields false. A null
        // fails because unboxing it throws inside the try.
        ExecutorService executor = ThreadUtils.newSingleDaemonThreadExecutor("Mvm eval");
        try {
            return executor
                    .submit(new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            // The inner get waits for MATLAB's eval result; the outer get waits
                            // for the worker thread.
                            return (Boolean) MvmContext.get().feval("eval", command).get();
                        }
                    }).get();
        } catch (final Exception e) {
            Log.logException(e);
            return false;
        } finally {
            executor.shutdown();
        }
    }
}
