/*
 * Opens documentation for the identifier read from the event data at construction.
 */
package com.mathworks.addons.action;

import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.notificationframework.InstalledAddOnsCache;
import com.mathworks.mlservices.MLHelpServices;
import com.mathworks.mlwidgets.help.DocCenterUtils;

import java.util.Map;

final class LaunchDocumentationAction implements Action
{

    private final String identifier;

    LaunchDocumentationAction(final Map<String, Object> eventData)
    {
        // perform calls equalsIgnoreCase on this value, so it must not be null.
        this.identifier = (String) eventData.get("identifier");
    }

    @Override
    public void perform() throws Exception
    {
        // "ML", in any case, is the base product and is not looked up in the installed add-ons
        // cache; any other identifier goes through the cached add-on's documentation provider
        // callback.
        if(identifier.equalsIgnoreCase("ML"))
        {
            launchDocumentationForMATLAB();
        }
        else
        {
            final InstalledAddon addon = InstalledAddOnsCache.getInstance().retrieveAddOnWithIdentifier(identifier);
            addon.getDocumentationProvider().callback();
        }
    }

    private void launchDocumentationForMATLAB()
    {
        MLHelpServices.showProductPage(DocCenterUtils.getDocProductForBaseCode("ML").getShortName());
    }
}
