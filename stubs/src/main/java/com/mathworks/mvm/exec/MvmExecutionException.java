// Stand-in for the host's evaluation failure.
package com.mathworks.mvm.exec;

public class MvmExecutionException extends Exception {
}
