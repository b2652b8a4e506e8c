// Stand-in for the host's installed add-ons cache: one instance, filled from every add-on manager.
package com.mathworks.addons_common.notificationframework;

import com.mathworks.addons_common.AddOnManagerImplementers;
import com.mathworks.addons_common.AddonManager;
import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.exceptions.IdentifierNotFoundException;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InstalledAddOnsCache {
    private static InstalledAddOnsCache instance;
    private final Map<String, InstalledAddon> addons = new LinkedHashMap<>();

    private InstalledAddOnsCache() {
    }

    public static synchronized InstalledAddOnsCache getInstance() {
        if (instance == null) {
            instance = new InstalledAddOnsCache();
            instance.refreshCache();
        }
        return instance;
    }

    /** The installation observer keeps the cache current; this makes sure that the cache exists. */
    public static void addAddOnInstallationObservers() {
        getInstance();
    }

    public synchronized void refreshCache() {
        addons.clear();
        for (AddonManager manager : AddOnManagerImplementers.INSTANCE.getImplementers()) {
            for (InstalledAddon addon : manager.getInstalled()) {
                put(addon);
            }
        }
    }

    public synchronized Map<String, InstalledAddon> getInstalledAddOnsMap() {
        return new LinkedHashMap<>(addons);
    }

    public synchronized InstalledAddon[] getInstalledAddonsAsArray() {
        return addons.values().toArray(new InstalledAddon[0]);
    }

    public synchronized InstalledAddon retrieveAddOnWithIdentifier(String identifier) throws IdentifierNotFoundException {
        InstalledAddon addon = addons.get(identifier);
        if (addon == null) {
            throw new IdentifierNotFoundException(identifier);
        }
        return addon;
    }

    synchronized void put(InstalledAddon addon) {
        addons.put(addon.getIdentifier(), addon);
    }

    synchronized void remove(InstalledAddon addon) {
        addons.remove(addon.getIdentifier());
    }
}
