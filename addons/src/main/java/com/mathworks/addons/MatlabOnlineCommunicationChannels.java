package com.mathworks.addons;

/**
 *
 * Defines the channels for server-client subscriptions in MATLAB Online.
 */
public final class MatlabOnlineCommunicationChannels {
    /**
     * Server-client subscription paths, one for each window kind.
     */
    static final String EXPLORER_COMMUNICATION_CHANNEL = "/matlab/addons/mlonline/explorer";
    static final String MANAGER_COMMUNICATION_CHANNEL = "/matlab/addons/mlonline/manager";
}
