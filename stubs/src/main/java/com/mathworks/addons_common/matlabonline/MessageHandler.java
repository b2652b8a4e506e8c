// Stand-in for the host's handler of one kind of Online client message.
package com.mathworks.addons_common.matlabonline;

import java.util.Map;

public interface MessageHandler {
    void execute(Map<String, Object> data);
}
