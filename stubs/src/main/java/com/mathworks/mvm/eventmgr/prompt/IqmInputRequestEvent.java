// Stand-in for the host's event that the prompt asks for input.
package com.mathworks.mvm.eventmgr.prompt;

public final class IqmInputRequestEvent {
}
