/*
 * Opens the add-on Explorer with the Add-On Manager entry point; it takes no event data.
 */
package com.mathworks.addons.action;

import com.mathworks.addons.AddonsLauncher;

public final class OpenAddonsBrowserAction implements Action
{
    public OpenAddonsBrowserAction()
    {
    }

    @Override
    public void perform()
    {
        AddonsLauncher.showExplorer(AddonsLauncher.EXPLORER_ENTRY_POINT_IDENTIFIER_FOR_ADDONS_MANAGER);
    }
}
