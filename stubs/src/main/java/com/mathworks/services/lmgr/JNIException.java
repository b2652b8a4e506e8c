// Stand-in for the host's licence manager failure.
package com.mathworks.services.lmgr;

public class JNIException extends Exception {
    public JNIException(String message) {
        super(message);
    }
}
