// Stand-in for the host's kinds of update, with their wire names.
package com.mathworks.addons_common;

public enum UpdateType {
    MATLAB("matlab"),
    HARDWARE_SUPPORT("hardware_support"),
    FEATURE("feature");

    private final String wireName;

    UpdateType(String wireName) {
        this.wireName = wireName;
    }

    @Override
    public String toString() {
        return wireName;
    }
}
