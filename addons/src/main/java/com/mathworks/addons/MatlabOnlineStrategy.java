/*
 * Supplies the MATLAB Online versions of the platform hooks. The window getters return the two
 * MATLAB Online singletons, and requests to open a browser are sent to MATLAB Online as a message
 * rather than handled in this process.
 */
package com.mathworks.addons;

import com.mathworks.addons_common.matlabonline.Communicator;
import com.mathworks.addons_common.matlabonline.MessageFromServer;
import com.mathworks.html.Url;

import org.jetbrains.annotations.NotNull;

final class MatlabOnlineStrategy implements MatlabPlatformStrategy {

    @Override
    @NotNull
    public ExplorerWindow getExplorerWindowInstance() {
        return MatlabOnlineExplorerWindow.getInstance();
    }

    @Override
    @NotNull
    public ManagerWindow getManagerWindowInstance() {
        return MatlabOnlineManagerWindow.getInstance();
    }

    @Override
    public void openUrlInSystemBrowser(@NotNull String webApi) {
        Communicator.sendMessageToMatlabOnline(MessageFromServer.OPEN_URL_IN_SYSTEM_BROWSER, webApi);
    }

    @Override
    @NotNull
    public Url getExplorerUrl(@NotNull String uniqueChannelId, @NotNull NavigationData navigationData) {
        // Each call first marks the viewer as MATLAB Online and then builds a new generator from
        // the caller's channel id.
        AddOnWindowQueryParameterViewer.setValueToMatlabOnline();
        return new ExplorerUrlGenerator(uniqueChannelId).getUrlFor(navigationData);
    }

    @Override
    @NotNull
    public Url getManagerUrl(@NotNull String uniqueChannelId, @NotNull NavigationData navigationData) {
        AddOnWindowQueryParameterViewer.setValueToMatlabOnline();
        return new ManagerUrlGenerator(uniqueChannelId).getUrlFor(navigationData);
    }

}
