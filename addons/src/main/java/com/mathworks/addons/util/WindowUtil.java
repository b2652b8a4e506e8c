/*
 * Helpers for the add-ons window that build a local connector URL, decide by platform name and
 * version whether CEF is used, and submit a MATLAB function call without waiting for it. They also
 * wrap data in a NAVIGATE_TO communication message.
 */
package com.mathworks.addons.util;

import com.mathworks.addons.CommunicationMessage;
import com.mathworks.addons.CommunicationMessageType;
import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;
import com.mathworks.instutil.VersionUtils;
import com.mathworks.matlabserver.connector.api.Connector;
import com.mathworks.mvm.context.MvmContext;
import com.mathworks.mvm.exec.MatlabFevalRequest;
import com.mathworks.util.Log;

import java.net.MalformedURLException;

import org.jetbrains.annotations.NotNull;

public final class WindowUtil {

    private static final String RED_HAT = "Red Hat";
    private static final String RED_HAT_LINUX_VERSION_NOT_SUPPORTED = "6.5";

    public static UrlBuilder<? extends Url> getLocalUrlAppendedWith(String endPoint) throws MalformedURLException {
        return UrlBuilder.fromString(Connector.getUrl(endPoint));
    }

    /**
     * Any platform not starting with "Red Hat" returns true; a Red Hat platform returns true only
     * when comparing its version to "6.5" yields 1 or more.
     */
    public static boolean isCefSupportedinCurrentPlatform(@NotNull String platform, @NotNull String platformVersion) {
        return !platform.startsWith(RED_HAT) || (VersionUtils.compareVersionNumbers(platformVersion, RED_HAT_LINUX_VERSION_NOT_SUPPORTED) >= 1);
    }

    /**
     * Requests zero outputs with the single argument wrapped in an array; the submission result is
     * ignored, and exceptions are only logged, so callers get no failure signal.
     */
    public static <T> void fevalMatlabFunctionWithArgument(@NotNull String functionName, @NotNull T argument) {
        try {
            MvmContext.get().getExecutor().submit(new MatlabFevalRequest(functionName, 0, new Object[]{argument}));
        } catch (Exception ex) {
            Log.logException(ex);
        }
    }

    /**
     * Tags the given data with NAVIGATE_TO for publishing to the add-ons window.
     */
    public static <T> CommunicationMessage constructNavigateToMessageToBePublishedToAddOnsWindow(T navigateToData) {
        return new CommunicationMessage<T>(CommunicationMessageType.NAVIGATE_TO, navigateToData);
    }
}
