// Stand-in for the host's search path: a list kept in memory and printed when it changes.
package com.mathworks.jmi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MatlabPath {
    private static final List<String> PATH = new ArrayList<>();

    private MatlabPath() {
    }

    public static void append(String[] folders, CompletionObserver observer) {
        change(folders, true, observer);
    }

    public static void remove(String[] folders, CompletionObserver observer) {
        change(folders, false, observer);
    }

    private static synchronized void change(String[] folders, boolean add, CompletionObserver observer) {
        PATH.removeAll(Arrays.asList(folders));
        if (add) {
            PATH.addAll(Arrays.asList(folders));
        }
        System.out.println("[host] path " + PATH);
        if (observer != null) {
            observer.completed(0, null);
        }
    }

    public static synchronized List<String> getPath() {
        return new ArrayList<>(PATH);
    }
}
