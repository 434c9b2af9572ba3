package com.selvotec.chat;

/**
 * One chat bubble: its text, which side sent it, and when it was added.
 */
public class ChatMessage {
    public final String content;
    public final boolean isUser;
    public final long timestamp;

    public ChatMessage(String content, boolean isUser, long timestamp) {
        this.content = content;
        this.isUser = isUser;
        this.timestamp = timestamp;
    }
}
