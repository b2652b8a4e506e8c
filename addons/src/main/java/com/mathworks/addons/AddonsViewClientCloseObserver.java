/*
 * Declares a deprecated callback that receives the ClientType of a view client.
 */
package com.mathworks.addons;

@Deprecated
public interface AddonsViewClientCloseObserver {
    void update(ClientType clientType);
}
