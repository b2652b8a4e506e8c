/*
 * Opens the URL from the event data in the system browser, using a platform strategy created anew
 * on each perform call.
 */
package com.mathworks.addons.action;

import com.mathworks.addons.MatlabPlatformStrategyFactory;

import java.util.HashMap;
import java.util.Map;

public final class OpenSystemBrowserAction implements Action
{

    private final Map<String, Object> eventData;

    /** URL to open in system browser */
    private static final String MESSAGE_FIELD_URL = "url";

    public OpenSystemBrowserAction(Map<String, Object> eventData) {
        this.eventData = new HashMap<>(eventData);
    }

    @Override
    public void perform()
    {
        // A missing url field yields null, which is passed on to the strategy unchanged.
        String url = (String) eventData.get(MESSAGE_FIELD_URL);

        MatlabPlatformStrategyFactory.createStrategyForCurrentPlatform().openUrlInSystemBrowser(url);
    }
}
