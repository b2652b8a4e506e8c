// Stand-in for the host's message service subscriber.
package com.mathworks.messageservice;

public interface Subscriber {
    void handle(Message message);
}
