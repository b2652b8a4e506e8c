/*
 * Keys for reading install request fields from the event data map, with each constant's toString
 * returning the key; UninstallAddonAction also reads its type through ADD_ON_TYPE. BASECODE and
 * URL are alternatives chosen by the add-on type, and TRIAL and ENTITLEMENT_ID matter only for
 * products.
 */
package com.mathworks.addons.action;

enum InstallAddonFields
{
    ADD_ON_TYPE {
        @Override
        public String toString() {
            return "addOnType";
        }
    },
    BASECODE {
        @Override
        public String toString() {
            return "basecode";
        }
    },
    URL {
        @Override
        public String toString() {
            return "url";
        }
    },
    TRIAL {
        @Override
        public String toString() {
            return "trial";
        }
    },
    ENTITLEMENT_ID {
        @Override
        public String toString() {
            return "entitlementId";
        }
    },
    USER_LOGIN_TOKEN {
        @Override
        public String toString() {
            return "token";
        }
    },
    IDENTIFIER {
        @Override
        public String toString() {
            return "identifier";
        }
    }
}
