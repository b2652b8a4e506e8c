/*
 * Runs a named extra action offered by an installed add-on. perform reads the identifier and
 * action name from the event data, looks the add-on up in the installed add-ons cache, finds its
 * AdditionalAction by name and performs it. An identifier that is not in the cache ends the call
 * quietly. An unknown action name raises AdditionalActionNotFoundException to the caller.
 */
package com.mathworks.addons.action;

import com.mathworks.addons.exceptions.AdditionalActionNotFoundException;
import com.mathworks.addons_common.AdditionalAction;
import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.exceptions.IdentifierNotFoundException;
import com.mathworks.addons_common.notificationframework.InstalledAddOnsCache;

import java.util.Map;

final class PerformAdditionalAction implements Action
{
    private final Map<String, Object> eventData;

    PerformAdditionalAction(Map<String, Object> eventData)
    {
        this.eventData = eventData;
    }

    @Override
    public void perform() throws Exception
    {
        final String identifier = (String) eventData.get("identifier");
        final String actionName = (String) eventData.get("actionName");

        try
        {
            InstalledAddOnsCache cache = InstalledAddOnsCache.getInstance();
            InstalledAddon addon = cache.retrieveAddOnWithIdentifier(identifier);
            // Only IdentifierNotFoundException is caught below, so a missing action name or a
            // failure inside the action itself still propagates out of perform.
            AdditionalAction action = retrieveActionWithNameForAddOn(actionName, addon);
            action.perform();
        }
        catch(IdentifierNotFoundException e)
        {
            // intentionally left blank
            // Ignore exception and continue
        }
    }

    /**
     * Scans the add-on's actions in order, and the first one whose name equals actionName exactly
     * (case-sensitive) is returned. Any later duplicate is never reached.
     */
    AdditionalAction retrieveActionWithNameForAddOn(final String actionName,
                                                    final InstalledAddon addon) throws Exception
    {
        for (final AdditionalAction additionalAction : addon.getAdditionalActions())
        {
            if (additionalAction.getName().equals(actionName))
            {
                return additionalAction;
            }
        }
        throw new AdditionalActionNotFoundException(actionName, addon);
    }
}
