// Stand-in for the host's message service factory: one service for the JVM.
package com.mathworks.messageservice;

public final class MessageServiceFactory {
    private static final MessageService SERVICE = new MessageService();

    private MessageServiceFactory() {
    }

    public static MessageService getMessageService() {
        return SERVICE;
    }
}
