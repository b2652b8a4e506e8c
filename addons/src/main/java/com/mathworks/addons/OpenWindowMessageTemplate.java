package com.mathworks.addons;

import org.jetbrains.annotations.NotNull;

/**
 * This is a wrapper message.
 * This will go to the add on window and then Window will handle it eventually based on
 * toolbar service is in context or not to decide to display ExplorerWindow or switch to the desktop toolbar service.
 */
class OpenWindowMessageTemplate {

    /**
     * Title of the window that is being opened.
     */
    private String title;

    /**
     * This url will be loaded in an embedded browser to display the Window.
     */
    private String url;

    /**
     * During the toolbar click, we work on "OPEN_WINDOW" concept but we also have "NAVIGATE_TO". To handle this we create
     * this wrapper message.
     */
    private CommunicationMessage navigateTo;

    /**
     * There are no getters. The fields are reached only as part of the OPEN_WINDOW message that
     * show() publishes.
     */
    OpenWindowMessageTemplate(@NotNull final String title ,
                                     @NotNull final String url, @NotNull final CommunicationMessage navigateTo) {
        this.title = title;
        this.url = url;
        this.navigateTo = navigateTo;
    }
}
