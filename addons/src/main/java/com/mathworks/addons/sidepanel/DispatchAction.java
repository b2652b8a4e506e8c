/*
 * Turns a message's type string, through valueOf, into the action that handles it. The constant
 * names are the exact, case-sensitive strings accepted. Each call builds a fresh Action from the
 * message data. updateAddOn ignores channelPublish.
 */
package com.mathworks.addons.sidepanel;

import com.mathworks.addons.action.Action;
import com.mathworks.addons.action.InstallFromSidePanelAction;
import com.mathworks.addons.action.UpdateFromSidePanelAction;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public enum DispatchAction {
    installAddOnFromSidePanel {
        @Override
        public Action getAction(@NotNull final String channelPublish, @NotNull final Map<String, Object> messageData) {
            return new InstallFromSidePanelAction(channelPublish, messageData);
        }
    },
    updateAddOn{
        @Override
        public Action getAction(@NotNull final String channelPublish, @NotNull final Map<String, Object> messageData) {
             return new UpdateFromSidePanelAction(messageData);
        }
    };

    public abstract Action getAction(@NotNull final String channelPublish, @NotNull final Map<String, Object> messageData);
 }
