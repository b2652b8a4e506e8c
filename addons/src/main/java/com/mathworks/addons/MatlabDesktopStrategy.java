/*
 * Supplies the desktop MATLAB behaviour. Each call returns new CEF-backed Explorer and Manager
 * window objects, URLs open in the system browser through MATLAB's web command, and Explorer and
 * Manager URLs are built after setting the viewer value.
 */
package com.mathworks.addons;

import com.mathworks.html.Url;
import com.mathworks.mvm.context.MvmContext;

import java.net.URI;

import org.jetbrains.annotations.NotNull;

final class MatlabDesktopStrategy implements MatlabPlatformStrategy {

    @Override
    @NotNull
    public ExplorerWindow getExplorerWindowInstance() {
        return new ExplorerWindowCef();
    }

    @Override
    @NotNull
    public ManagerWindow getManagerWindowInstance() {
        return new ManagerWindowCef();
    }

    /**
     * URI.create throws IllegalArgumentException on text that is not a valid URI. toASCIIString
     * percent-encodes any non-ASCII characters.
     */
    @Override
    public void openUrlInSystemBrowser(@NotNull final String url) {
        // Single quotes are doubled so the URL stays inside the MATLAB string literal.
        MvmContext.get().eval("web '" + URI.create(url).toASCIIString().replace("'", "''") + "' -browser", null, null);
    }

    @Override
    @NotNull
    public Url getExplorerUrl(@NotNull String uniqueId,
                              @NotNull NavigationData navigationData) {
        // The viewer value is set before the generator runs, because the generator reads it back
        // through getValueForCurrentPlatform when adding the viewer parameter.
        AddOnWindowQueryParameterViewer.setValueToMatlabDesktop();
        return new ExplorerUrlGenerator(uniqueId).getUrlFor(navigationData);
    }

    @Override
    @NotNull
    public Url getManagerUrl(@NotNull String uniqueId,
                             @NotNull NavigationData navigationData) {
        AddOnWindowQueryParameterViewer.setValueToMatlabDesktop();
        return new ManagerUrlGenerator(uniqueId).getUrlFor(navigationData);
    }
}
