package com.mathworks.addons.action;

/**
 * An action requested by an Add-Ons page or the host. perform runs it.
 */
public interface Action {
    void perform() throws Exception;
}
