// Stand-in for the host's registry of add-on managers: products and support packages go to the host's
// installer, every other type to the community add-on manager.
package com.mathworks.addons_common;

import java.util.List;

public enum AddOnManagerImplementers {
    INSTANCE;

    private final AddonManager products = new HostInstaller("product", "installedProducts");
    private final AddonManager supportPackages = new HostInstaller("support_package", "installedSupportPackages");
    private final AddonManager community = new CommunityAddOnManager();

    public AddonManager getImplementerFor(String addOnType) {
        if ("product".equalsIgnoreCase(addOnType)) {
            return products;
        }
        return "support_package".equalsIgnoreCase(addOnType) ? supportPackages : community;
    }

    public List<AddonManager> getImplementers() {
        return List.of(products, supportPackages, community);
    }
}
