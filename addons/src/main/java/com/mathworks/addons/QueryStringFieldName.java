/*
 * Names the query-string keys used by the Add-On Explorer. Each constant overrides toString to
 * return its key, so toString gives "channelId" while name() still gives "CHANNEL_ID". valueOf
 * matches constant names, so valueOf("CHANNEL_ID") works but valueOf("channelId") throws
 * IllegalArgumentException.
 */
package com.mathworks.addons;

/**
 * Container for all the names of the query string arguments that are currently supported in the Add-On Explorer.
 */
public enum QueryStringFieldName {
    CHANNEL_ID {
        @Override
        public String toString() {
            return "channelId";
        }
    },

    PLATFORM {
        @Override
        public String toString() {
            return "platform";
        }
    },

    LANGUAGE {
        @Override
        public String toString() {
            return "language";
        }
    },

    RELEASE {
        @Override
        public String toString() {
            return "release";
        }
    },

    VIEWER {
        @Override
        public String toString() {
            return "viewer";
        }
    },

    ENTITLEMENT_ID {
        @Override
        public String toString() {
            return "entitlementId";
        }
    },

    CONNECTOR_URLS {
        @Override
        public String toString() {
            return "connectorUrls";
        }
    },

    LICENSE_MODE {
        @Override
        public String toString() {
            return "licenseMode";
        }
    },

    /**
     * The key is shortened: DOCUMENTATION_LANGUAGE.toString() returns "docLanguage".
     */
    DOCUMENTATION_LANGUAGE {
        @Override
        public String toString() {
            return "docLanguage";
        }
    },

    /**
     * The three CONNECTION_URL constants map to the bare keys "matlab", "login" and "ssi", with no
     * shared prefix.
     */
    CONNECTION_URL_MATLAB {
        @Override
        public String toString() {
            return "matlab";
        }
    },

    CONNECTION_URL_LOGIN {
        @Override
        public String toString() {
            return "login";
        }
    },

    CONNECTION_URL_SSI {
        @Override
        public String toString() {
            return "ssi";
        }
    },

    NAVIGATE_TO {
        @Override
        public String toString() {
            return "navigateTo";
        }
    },

    DDUX {
        @Override
        public String toString() {
            return "ddux";
        }
    },

    /**
     * The key is in camel case, "explorerUrl", unlike the underscored constant name.
     */
    EXPLORER_URL {
        @Override
        public String toString() {
            return "explorerUrl";
        }
    }
}
