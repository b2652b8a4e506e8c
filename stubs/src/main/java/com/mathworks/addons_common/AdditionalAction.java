// Stand-in for the host's additional action that an installed add-on offers.
package com.mathworks.addons_common;

public interface AdditionalAction {
    String getName();

    void perform() throws Exception;
}
