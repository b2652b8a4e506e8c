// Stand-in for the host's settings failure of that kind.
package com.mathworks.services.settings;

public class SettingTypeException extends SettingException {
    public SettingTypeException(String message) {
        super(message);
    }
}
