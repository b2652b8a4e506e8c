/*
 * Keys for reading download request fields from the event data map; each constant's toString
 * returns the key, so URL gives "url".
 */
package com.mathworks.addons.action;

enum DownloadAddonFields {
    ADD_ON_TYPE {
        @Override
        public String toString() {
            return "addOnType";
        }
    },
    URL {
        @Override
        public String toString() {
            return "url";
        }
    },
    USER_LOGIN_TOKEN {
        @Override
        public String toString() {
            return "token";
        }
    };
}
