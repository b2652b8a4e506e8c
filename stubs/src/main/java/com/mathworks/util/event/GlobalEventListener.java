// Stand-in for the host's global event listener.
package com.mathworks.util.event;

public interface GlobalEventListener {
    void actionPerformed(String eventName);
}
