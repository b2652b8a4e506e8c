// Stand-in for the host's version comparison of dotted numbers.
package com.mathworks.instutil;

public final class VersionUtils {
    private VersionUtils() {
    }

    /** Returns 1, 0 or -1 as the first dotted version is later than, equal to or earlier than the second. */
    public static int compareVersionNumbers(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }
}
