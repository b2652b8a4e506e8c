package com.mathworks.addons.action;

/**
 * Keys read from open-folder event data. toString gives the map key.
 */
enum OpenFolderFields {
    ADD_ON_TYPE {
        @Override
        public String toString() {
            return "addOnType";
        }
    },
    IDENTIFIER {
        @Override
        public String toString() {
            return "identifier";
        }
    }
}
