// Stand-in for the host's documentation catalogue: a product's short name is its base code in lower case.
package com.mathworks.mlwidgets.help;

import java.util.Locale;

public final class DocCenterUtils {
    private DocCenterUtils() {
    }

    public static DocProduct getDocProductForBaseCode(String baseCode) {
        return new DocProduct(baseCode.toLowerCase(Locale.ROOT));
    }

    public static final class DocProduct {
        private final String shortName;

        private DocProduct(String shortName) {
            this.shortName = shortName;
        }

        public String getShortName() {
            return shortName;
        }
    }
}
