// Stand-in for the host's settings failure.
package com.mathworks.services.settings;

public class SettingException extends Exception {
    public SettingException(String message) {
        super(message);
    }
}
