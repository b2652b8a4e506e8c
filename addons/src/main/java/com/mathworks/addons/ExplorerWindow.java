/*
 * Defines what an Explorer window must do: show a navigation target, accept a message, and come to
 * the front.
 */
package com.mathworks.addons;

import org.jetbrains.annotations.NotNull;

interface ExplorerWindow {
    void show(@NotNull NavigationData navigationData);
    void sendMessage(@NotNull CommunicationMessage communicationMessage);
    void bringToFront();
}
