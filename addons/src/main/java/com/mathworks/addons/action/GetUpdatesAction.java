/*
 * Fetches the latest update metadata from Updates and hands it to the UI notifier registry, which
 * announces the available updates.
 */
package com.mathworks.addons.action;

import com.mathworks.addon_updates.Updates;
import com.mathworks.addons_common.notificationframework.UINotifierRegistry;

public final class GetUpdatesAction implements Action {
    @Override
    public void perform() {
        UINotifierRegistry.notifyAvailableUpdates(Updates.getLatest());
    }
}
