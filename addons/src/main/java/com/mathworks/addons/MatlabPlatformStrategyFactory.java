package com.mathworks.addons;

import com.mathworks.addons_common.util.MatlabPlatformUtil;

/**
 * This class is used to create a specific MATLAB platform strategy.
 */
public final class MatlabPlatformStrategyFactory {
    
    private MatlabPlatformStrategyFactory() {
        // private constructor
    }

    /**
     * The platform is checked on every call and the result is never cached, so each caller gets a
     * new strategy object.
     */
    public static MatlabPlatformStrategy createStrategyForCurrentPlatform() {
        MatlabPlatformStrategy platformStrategy;

        if (MatlabPlatformUtil.isMatlabOnline()) {
            platformStrategy = new MatlabOnlineStrategy();
        } else {
            platformStrategy = new MatlabDesktopStrategy();
        }

        return platformStrategy;
    }
}
