/*
 * Defines what a Manager window must do: show a given navigation target.
 */
package com.mathworks.addons;

import org.jetbrains.annotations.NotNull;

interface ManagerWindow {
    void show(@NotNull NavigationData navigationData);
}
