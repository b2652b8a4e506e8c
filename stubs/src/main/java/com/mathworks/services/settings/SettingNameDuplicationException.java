// Stand-in for the host's settings failure of that kind.
package com.mathworks.services.settings;

public class SettingNameDuplicationException extends SettingException {
    public SettingNameDuplicationException(String message) {
        super(message);
    }
}
