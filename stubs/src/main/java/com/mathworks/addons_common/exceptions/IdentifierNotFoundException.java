// Stand-in for the host's failure to find an installed add-on by its identifier.
package com.mathworks.addons_common.exceptions;

public class IdentifierNotFoundException extends Exception {
    public IdentifierNotFoundException(String identifier) {
        super("No installed add-on has the identifier " + identifier);
    }
}
