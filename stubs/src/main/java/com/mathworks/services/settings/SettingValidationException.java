// Stand-in for the host's settings failure of that kind.
package com.mathworks.services.settings;

public class SettingValidationException extends SettingException {
    public SettingValidationException(String message) {
        super(message);
    }
}
