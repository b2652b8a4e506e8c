// Stand-in for the host's settings levels.
package com.mathworks.services.settings;

public enum SettingLevel {
    USER
}
