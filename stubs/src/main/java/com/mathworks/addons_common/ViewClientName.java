// Stand-in for the host's names of the add-on windows, with their wire names.
package com.mathworks.addons_common;

public enum ViewClientName {
    ADDONS_BROWSER("addonsBrowser"),
    ADDONS_MANAGER("addonsManager");

    private final String wireName;

    ViewClientName(String wireName) {
        this.wireName = wireName;
    }

    @Override
    public String toString() {
        return wireName;
    }
}
