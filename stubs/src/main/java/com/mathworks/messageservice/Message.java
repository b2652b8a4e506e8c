// Stand-in for the host's message service message: the data a subscriber receives.
package com.mathworks.messageservice;

public final class Message {
    private final Object data;

    Message(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
