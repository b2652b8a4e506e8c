// Stand-in for the host's product identifiers: a licence feature name stands for the product of that base code.
package com.mathworks.product.util;

public final class ProductIdentifier {
    private final String baseCode;

    private ProductIdentifier(String baseCode) {
        this.baseCode = baseCode;
    }

    public static ProductIdentifier get(String featureName) {
        return new ProductIdentifier(featureName.toUpperCase());
    }

    public String getBaseCode() {
        return baseCode;
    }
}
