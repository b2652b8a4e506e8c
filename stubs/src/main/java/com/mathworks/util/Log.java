// Stand-in for the host's logging utility: exceptions go to standard error.
package com.mathworks.util;

public final class Log {
    private Log() {
    }

    public static void logException(Throwable throwable) {
        System.err.println("[log] " + throwable);
    }
}
