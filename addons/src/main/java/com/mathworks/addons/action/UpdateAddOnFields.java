/*
 * Keys of the update event map. Each constant's toString returns the map key string, so callers
 * look entries up with FIELD.toString() and not with the constant name; for example,
 * TARGET_UPDATE_LEVEL reads the "updateLevel" entry.
 */
package com.mathworks.addons.action;

enum UpdateAddOnFields {
    ADD_ON_TYPE {
        public String toString() {
            return "addOnType";
        }
    },
    NAME {
        public String toString() {
            return "name";
        }
    },
    DOWNLOAD_URL {
        public String toString() {
            return "downloadUrl";
        }
    },
    IDENTIFIER {
        public String toString() {
            return "identifier";
        }
    },
    UPDATE_TYPE {
        public String toString() {
            return "updateType";
        }
    },
    TARGET_UPDATE_LEVEL {
        public String toString() {
            return "updateLevel";
        }
    },
    MATLAB_UPDATE_LINK_LABEL {
        public String toString() {
            return "matlabUpdateLinkLabel";
        }
    },
    MATLAB_UPDATE_LINK_URL {
        public String toString() {
            return "matlabUpdateLinkUrl";
        }
    },
}
