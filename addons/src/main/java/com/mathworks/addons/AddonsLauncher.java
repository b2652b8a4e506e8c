package com.mathworks.addons;

import com.mathworks.addons_common.OpenUrlMessage;
import com.mathworks.matlabserver.connector.api.Connector;
import com.mathworks.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

/**
 * Utility class to launch the Add-On Explorer or Manager from within MATLAB
 */
public final class AddonsLauncher {

    public static final String EXPLORER_ENTRY_POINT_IDENTIFIER_FOR_ADDONS_MANAGER = "AddOns";

    // Disallowing constructor, since this class contains all static methods
    private AddonsLauncher() {
    }

    /**
     * Launch the Add-On Explorer with the default landing page
     * @param idForUsageDataAnalytics  represents the usage point in the MATLAB client, which is
     * used to understand Add-Ons usage from MATLAB. For e.g. "AddOns", "MATLAB Certification"
     */
    public static void showExplorer(@NotNull final String idForUsageDataAnalytics) {
        // Arguments are checked on the caller's thread. A bad value throws
        // IllegalArgumentException before any launch thread starts.
        validateIdForUsageDataAnalytics(idForUsageDataAnalytics);

        runWhenReady(new Runnable() {
            @Override
            public void run() {
                ExplorerView.showExplorer(idForUsageDataAnalytics);
            }
        });
    }

    /**
     * Launch the Add-On Explorer showing the latest list of Hardware Support packages in the Add-Ons
     * library
     * @param idForUsageDataAnalytics  represents the usage point in the MATLAB client, which is
     * used to understand Add-Ons usage from MATLAB. For e.g. "AddOns", "MATLAB Certification"
     */
    public static void showExplorerViewForHardwareSupportPackages(@NotNull final String idForUsageDataAnalytics) {
        validateIdForUsageDataAnalytics(idForUsageDataAnalytics);

        runWhenReady(new Runnable() {
            @Override
            public void run() {
                ExplorerView.showPageForAddOnType(ExplorerView.LANDING_PAGE_IDENTIFIER_FOR_HARDWARE_SUPPORT, idForUsageDataAnalytics);
            }
        });
    }

    /**
     * Launch the Add-On Explorer showing the latest list of Apps in the Add-Ons library
     * @param idForUsageDataAnalytics  represents the usage point in the MATLAB client, which is
     * used to understand Add-Ons usage from MATLAB. For e.g. "AddOns", "MATLAB Certification"
     */
    public static void showExplorerViewForApps(@NotNull final String idForUsageDataAnalytics) {
        validateIdForUsageDataAnalytics(idForUsageDataAnalytics);

        runWhenReady(new Runnable() {
            @Override
            public void run() {
                ExplorerView.showPageForAddOnType(ExplorerView.LANDING_PAGE_IDENTIFIER_FOR_APPS, idForUsageDataAnalytics);
            }
        });
    }

    /**
     * Launch the Add-On Explorer showing the details of the Add-On specified by the identifier
     * @param addOnIdentifier the unique identifier of an Add-On, which has format <id>_v<version>,
     * for e.g. "27677_v1.2.0"
     *                        OR
     * File Exchange Id, For e.g: "26767"
     * @param idForUsageDataAnalytics  represents the usage point in the MATLAB client, which is
     * used to understand Add-Ons usage from MATLAB. For e.g. "AddOns", "MATLAB Certification"
     */
    public static void showDetailPageInExplorerFor(@NotNull final String addOnIdentifier,
                                                   @NotNull final String idForUsageDataAnalytics) {
        validateIdForUsageDataAnalytics(idForUsageDataAnalytics);
        // The identifier is wrapped in a one-element array so it gets the same empty and null
        // checks as base-code lists.
        validateIdentifiers(new String[]{addOnIdentifier});

        runWhenReady(new Runnable() {
            @Override
            public void run() {
                ExplorerView.showPageForIdentifier(addOnIdentifier, idForUsageDataAnalytics);
            }
        });
    }

    /**
     * Launch the Add-On Explorer showing the details of the Add-On specified by the identifier and
     * version
     * @param addOnIdentifier the unique identifier of an Add-On, which has format <id>, for e.g.
     * "27677"
     *                        OR
     * File Exchange Id, For e.g: "26767"
     * @param addOnVersion the version of an Add-On, which has format <version>, for e.g. "1.2.0"
     * @param idForUsageDataAnalytics  represents the usage point in the MATLAB client, which is
     * used to understand Add-Ons usage from MATLAB. For e.g. "AddOns", "MATLAB Certification"
     */
    public static void showDetailPageInExplorerFor(@NotNull final String addOnIdentifier,
                                                   @NotNull final String addOnVersion,
                                                   @NotNull final String idForUsageDataAnalytics) {
        validateIdForUsageDataAnalytics(idForUsageDataAnalytics);
        validateIdentifiers(new String[]{addOnIdentifier});

        runWhenReady(new Runnable() {
            @Override
            public void run() {
                ExplorerView.showPageForIdentifierAndVersion(addOnIdentifier,addOnVersion,
                        idForUsageDataAnalytics);
            }
        });
    }

    /**
     * Launch the Add-On Explorer showing the add-ons given their support package base codes
     * @param supportPackageBaseCodes Support Package Base Codes
     * @param idForUsageDataAnalytics  represents the usage point in the MATLAB client, which is
     * used to understand Add-Ons usage from MATLAB. For e.g. "AddOns", "MATLAB Certification"
     */
    public static void showSupportPackagesInExplorerForSupportPackageBaseCodes(                                                     @NotNull final String[] supportPackageBaseCodes,
                                                                               @NotNull final String idForUsageDataAnalytics) {
        validateIdForUsageDataAnalytics(idForUsageDataAnalytics);
        validateIdentifiers(supportPackageBaseCodes);

        runWhenReady(new Runnable() {
            @Override
            public void run() {
                ExplorerView.showAddOnsGivenIdentifiers(supportPackageBaseCodes,
                        idForUsageDataAnalytics);
            }
        });
    }

    /**
     * Launch the Add-On Explorer showing the add-ons given the base codes of the associated base
     * products
     * @param baseProductBaseCodes Base Product Base Codes
     * @param idForUsageDataAnalytics  represents the usage point in the MATLAB client, which is
     * used to understand Add-Ons usage from MATLAB. For e.g. "AddOns", "MATLAB Certification"
     */
    public static void showSupportPackagesInExplorerForBaseProductBaseCodes(                                                     @NotNull final String[] baseProductBaseCodes,
                                                                            @NotNull final String idForUsageDataAnalytics) {
        validateIdForUsageDataAnalytics(idForUsageDataAnalytics);
        validateIdentifiers(baseProductBaseCodes);

        runWhenReady(new Runnable() {
            @Override
            public void run() {
                ExplorerView.showSupportPackagesForBaseProductBaseCodes(baseProductBaseCodes, idForUsageDataAnalytics);
            }
        });
    }

    /**
     * Launch the Add-On Explorer showing the details of the Add-On specified by the identifier with
     * the given function focused
     * @param baseCode Base Code of the Product for which the detail page needs to be shown
     * @param featureNameUrlEncoded   the name of the function that needs to be focused
     * @param idForUsageDataAnalytics  represents the usage point in the MATLAB client, which is
     * used to understand Add-Ons usage from MATLAB. For e.g. "AddOns", "MATLAB Certification"
     */
    public static void showDetailPageInExplorerForProductWithFunctionFocused(@NotNull final String baseCode,
                                                                             @NotNull final String featureNameUrlEncoded,
                                                                             @NotNull final String idForUsageDataAnalytics) {
        validateIdForUsageDataAnalytics(idForUsageDataAnalytics);
        validateIdentifiers(new String[]{baseCode});
        // The function name is only checked for being non-empty and is passed on unchanged.
        validateParameter(featureNameUrlEncoded, "Function Name");

        runWhenReady(new Runnable() {
            @Override
            public void run() {
                ExplorerView.showPageForIdentifierWithFunctionFocused(baseCode, featureNameUrlEncoded, idForUsageDataAnalytics);
            }
        });
    }

    /**
     * Sends an openUrlMessage to the Add-On Explorer.
     * @param openUrlMessage the open url message
     */
    public static void openUrlInExplorer(@NotNull final OpenUrlMessage openUrlMessage) {
        // No arguments are checked here. The message is forwarded as given once the connector is
        // on.
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                ExplorerView.sendOpenUrlMessageToExplorer(openUrlMessage);
            }
        });
    }

    /**
     * Launch the Add-On Manager with the default landing page
     */
    public static void showManager() {
        // Manager launches do no argument checks, unlike the Explorer launches above.
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                ManagerView.showDefaultLandingPage();
            }
        });
    }

    /**
     * Launch the Add-On Manager with the default landing page as a modal dialog relative to the
     * application with the provided applicationUrl.
     * @param applicationUrl the URL of the application
     */
    public static void showManager(@NotNull final String applicationUrl) {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                ManagerView.showDefaultLandingPageWithModalDialog(applicationUrl);
            }
        });
    }

    /**
     * Launch the Add-On Manager showing the details of the Add-On specified by the identifier
     * @param addOnIdentifier the unique identifier of an Add-On, which has format <id>_v<version>,
     * for e.g. "27677_v1.2.0"
     *                        OR
     * File Exchange Id, For e.g: "26767"
     */
    public static void launchAddonsManagerFor(@NotNull final String addOnIdentifier) {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                ManagerView.showPageForIdentifier(addOnIdentifier);
            }
        });

    }

    /**
     * Launch the Add-On Manager showing the details of the Add-On specified by the identifier and
     * version
     * @param addOnIdentifier the unique identifier of an Add-On, which has format <id>, for e.g.
     * "27677"
     *                        OR
     * File Exchange Id, For e.g: "26767"
     * @param addOnIdentifierVersion the version of an Add-On, which has format <version>, for e.g.
     * "1.2.0"
     */
    public static void launchAddonsManagerFor(@NotNull final String addOnIdentifier,
                                              @NotNull final String addOnIdentifierVersion) {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                ManagerView.showPageForIdentifierAndVersion(addOnIdentifier, addOnIdentifierVersion);
            }
        });
    }

    /**
     * Runs the runnable on a separate thread once the connector service is on.
     *
     * @param runnable the runnable that represents the action to launch either the Add-On Manager
     *                 or the Explorer
     */
    private static void runWhenReady(Runnable runnable) {
        // Each call gets its own single-thread executor, so launch calls return at once. Two
        // launches made close together have no guaranteed order.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            public void run() {
                try {
                    // make sure that the connector has started, before opening the add-on explorer/manager
                    Connector.ensureServiceOn();
                    runnable.run();
                } catch (Exception e) {
                    Log.logException(e);
                }
            }
        });
        // Shutdown still lets the submitted task run, then the thread ends. Without it, each call
        // would leave an idle thread behind.
        executor.shutdown();
    }

    private static void validateIdentifiers(@NotNull String[] identifiers) {
        List<String> identifierList = Arrays.asList(identifiers);
        // Rejects an empty array and any null or empty element. For example, {"ABC", ""} throws. A
        // null array throws NullPointerException from Arrays.asList.
        if(identifierList.isEmpty() || identifierList.contains("") || identifierList.contains(null)){
            throw new IllegalArgumentException("Identifier(s) or BaseCode(s) cannot by empty");
        }
    }

    private static void validateIdForUsageDataAnalytics(@NotNull String idForUsageDataAnalytics) {
        validateParameter(idForUsageDataAnalytics,"Entry Point Identifier");
    }

    private static void validateParameter(@NotNull String parameter, @NotNull String parameterName) {
        // Only the empty string is rejected: " " passes. A null parameter throws
        // NullPointerException here.
        if(parameter.isEmpty()){
            throw new IllegalArgumentException(parameterName + " cannot be empty");
        }
    }
}
