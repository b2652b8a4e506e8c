// Stand-in for the host's add-on manager of one kind of add-on.
package com.mathworks.addons_common;

import com.mathworks.hoststub.Host;

import java.io.IOException;

public interface AddonManager {
    void install(String[] installationIdentifiers, String userLoginToken, String entitlementId) throws IOException;

    void installFromSidePanel(String identifier, String name, String url) throws IOException;

    void installUpdateInAddOnManager(String url) throws IOException;

    void uninstall(String[] identifiers);

    void openFolder(String identifier) throws Exception;

    InstalledAddon[] getInstalled();

    default void updateInAddOnManager(UpdateMetadata[] updates) {
        Host.record("updateInAddOnManager", (Object) updates);
    }
}
