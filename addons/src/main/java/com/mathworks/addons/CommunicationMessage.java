/*
 * Envelope for a message to a view: the type's wire string and an optional body, which stays null
 * with the one-argument constructor.
 */
package com.mathworks.addons;

public final class CommunicationMessage <T> {
    private String type;
    private T body;

    public CommunicationMessage(CommunicationMessageType type, T body) {
        this.type = type.toString();
        this.body = body;
    }

    public CommunicationMessage(CommunicationMessageType type) {
        this.type = type.toString();
    }
}
