/*
 * Starts installing one add-on described by the event data. perform reads the login token, and
 * install picks the AddonManager for the add-on type and builds the identifier list and the
 * optional entitlement id. It then runs the install on a one-shot daemon thread named after the
 * type, so perform returns before installation ends. An IOException from the manager is reported
 * to installation observers as a failure for the add-on's identifier, with a localized default
 * message. Any other exception is only logged.
 */
package com.mathworks.addons.action;

import com.mathworks.addons_common.AddOnManagerImplementers;
import com.mathworks.addons_common.AddonManager;
import com.mathworks.addons_common.notificationframework.AddOnInstallationObserverImpl;
import com.mathworks.util.Log;
import com.mathworks.util.ThreadUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class InstallAddonAction implements Action
{
    private final String channelName;
    private final Map<String, Object> eventData;

    /**
     * Loaded once with the class; a missing bundle or key fails class initialization.
     */
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.mathworks.addons.resources.RES_Addons");
    private static final String DEFAULT_ERROR_MESSAGE = BUNDLE.getString("Installation.Failure.CommunityAddOnsUnavailable");

    InstallAddonAction(@NotNull String channelName, @NotNull Map<String, Object> eventData) {
        this.channelName = channelName;
        this.eventData = new HashMap<>(eventData);
    }

    @Override
    public void perform() {
        install((String)eventData.get(InstallAddonFields.USER_LOGIN_TOKEN.toString()));
    }

    private void install(final String userLoginToken)
    {
        // addOnType must not be null, because it feeds the manager lookup, the case-insensitive
        // comparisons and the thread name.
        String addOnType = (String) eventData.get(InstallAddonFields.ADD_ON_TYPE.toString());
        final AddonManager addonManager = AddOnManagerImplementers.INSTANCE.getImplementerFor(addOnType);
        final String[] installationIdentifiers = getInstallationIdentifiers(addOnType);
        final String entitlementId = getEntitlementId(addOnType);
        final String threadName = "Install " + addOnType;

        // Everything the task uses is final and computed beforehand, so the worker thread only
        // reads values already fixed.
        ExecutorService executor = ThreadUtils.newSingleDaemonThreadExecutor(threadName);
        executor.submit(
            new Runnable()
            {
                @Override
                public void run() {
                    try {
                        addonManager.install(installationIdentifiers, userLoginToken, entitlementId);
                    } catch (IOException e) {
                        notifyInstallationFailed();
                    } catch (Exception e) {
                        Log.logException(e);
                    }
                }
            }
        );
        // shutdown right after submit lets the queued install finish and then lets the thread end;
        // it does not cancel the task.
        executor.shutdown();
    }

    private String[] getInstallationIdentifiers(String addOnType)
    {
        String identifier;

        // Products and support packages install by base code and everything else installs by URL;
        // the match ignores case, so "Product" also counts.
        if(addOnType.equalsIgnoreCase("product") ||
                addOnType.equalsIgnoreCase("support_package") ){
            identifier = (String) eventData.get(InstallAddonFields.BASECODE.toString());
        }
        else{
            identifier = (String) eventData.get(InstallAddonFields.URL.toString());
        }

        // Always a single-element array; a missing field gives an array holding null.
        return new String[]{identifier};
    }

    @Nullable
    private String getEntitlementId(final String addOnType) {
        final boolean isProduct = addOnType.equalsIgnoreCase("product");
        // Only an explicit Boolean.FALSE counts as not a trial. For example, type "product" with
        // trial false passes the entitlement id, while trial true, a missing flag or another type
        // gives null.
        final boolean isNotTrial = Boolean.FALSE.equals(eventData.get(InstallAddonFields.TRIAL.toString()));

        String entitlementId = null;
        if (isProduct && isNotTrial) {
            entitlementId = (String) eventData.get(InstallAddonFields.ENTITLEMENT_ID.toString());
        }
        return entitlementId;
    }

    private String getAddOnIdentifier() {
        return (String) eventData.get(InstallAddonFields.IDENTIFIER.toString());
    }

    private void notifyInstallationFailed() {
        AddOnInstallationObserverImpl installationObserver = new AddOnInstallationObserverImpl();
        // Runs on the install thread; a new observer is created for each failure.
        installationObserver.notifyInstallFailed(getAddOnIdentifier(), DEFAULT_ERROR_MESSAGE);
    }
}
