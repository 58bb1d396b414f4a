// Stand-in for an Easemob message (text only): sender, receiver, body and time.
package com.easemob.chat;

public class EMMessage {

    String from;
    private final String to;
    private final MessageBody body;
    long msgTime;

    private EMMessage(String to, MessageBody body) {
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(username, new TextMessageBody(content));
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public MessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
