// Stand-in for the host's add-ons settings: the settings under matlab/addons.
package com.mathworks.addons_common.util.settings;

import com.mathworks.mvm.context.MvmContext;
import com.mathworks.services.settings.Setting;
import com.mathworks.services.settings.SettingNotFoundException;
import com.mathworks.services.settings.SettingPath;
import com.mathworks.services.settings.SettingTypeException;

public final class AddOnsSettingsUtils {
    private AddOnsSettingsUtils() {
    }

    public static <T> Setting<T> getSetting(Class<T> type, String name) throws SettingNotFoundException, SettingTypeException {
        return new Setting<>(new SettingPath(MvmContext.get(), "matlab", "addons"), type, name);
    }
}
