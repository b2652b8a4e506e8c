/*
 * Builds the local Add-On Manager page URL with its query parameters. Navigation JSON is added
 * only for non-empty navigation data, followed by the channel id, the viewer value and a
 * runNewVersion flag read from settings. A malformed URL is logged and the method returns null.
 */
package com.mathworks.addons;

import com.mathworks.addons.util.WindowUtil;
import com.mathworks.html.Url;
import com.mathworks.html.UrlBuilder;
import com.mathworks.mvm.MVM;
import com.mathworks.mvm.context.MvmContext;
import com.mathworks.services.settings.Setting;
import com.mathworks.services.settings.SettingException;
import com.mathworks.services.settings.SettingPath;
import com.mathworks.util.Log;

import java.net.MalformedURLException;

import org.jetbrains.annotations.NotNull;

final class ManagerUrlGenerator {

    private static final String ADDONS_MANAGER_URL = "toolbox/matlab/addons/AddonsManager.html";

    private String uniqueId;

    ManagerUrlGenerator(@NotNull final String uniqueId) {
        this.uniqueId = uniqueId;
    }

    Url getUrlFor(@NotNull final NavigationData navigationData) {
        Url managerUrl;

        UrlBuilder urlBuilder = null;
        try {
            urlBuilder = WindowUtil.getLocalUrlAppendedWith(ADDONS_MANAGER_URL);
            // With empty navigation data no navigateTo parameter is added, so the manager opens
            // its default landing page.
            if (!navigationData.isEmpty()) {
                urlBuilder.addParameter(QueryStringFieldName.NAVIGATE_TO.toString(), navigationData.getJsonAsString());
            }
            urlBuilder.addParameter(QueryStringFieldName.CHANNEL_ID.toString(), uniqueId);
            urlBuilder.addParameter(QueryStringFieldName.VIEWER.toString(), AddOnWindowQueryParameterViewer.getValueForCurrentPlatform());
            // The value is sent as the text "true" or "false".
            urlBuilder.addParameter("runNewVersion", String.valueOf(getVersionSetting()));
            managerUrl = urlBuilder.toUrl();
        } catch (MalformedURLException e) {
            Log.logException(e);

            managerUrl = null;
        }

        return managerUrl;
    }

    /**
     * Reads the RunNewVersion boolean under the settings path matlab/addons/manager. Any
     * SettingException falls back to true.
     */
    private boolean getVersionSetting() {
        MVM mvm = MvmContext.get();
        try {
            SettingPath settingPath = new SettingPath(mvm, "matlab", "addons", "manager");
            Setting setting = new Setting(settingPath, Boolean.class, "RunNewVersion");
            return (Boolean) setting.get();
        } catch (SettingException e) {
            return true;
        }
    }
}
