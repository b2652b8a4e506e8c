// Stand-in for the host's settings failure of that kind.
package com.mathworks.services.settings;

public class SettingNotFoundException extends SettingException {
    public SettingNotFoundException(String message) {
        super(message);
    }
}
