// Stand-in for the host's settings failure of that kind.
package com.mathworks.services.settings;

public class SettingAccessException extends SettingException {
    public SettingAccessException(String message) {
        super(message);
    }
}
