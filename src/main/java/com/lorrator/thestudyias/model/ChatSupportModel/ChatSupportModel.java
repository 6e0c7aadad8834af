package com.lorrator.thestudyias.model.ChatSupportModel;

/**
 * One support chat message as stored in the database. The no-argument constructor is what the
 * database uses to read a message back.
 */
public class ChatSupportModel {

    String messageText;
    String messageUserName;
    String messageImage;
    long messageTime;

    public ChatSupportModel() {
    }

    public ChatSupportModel(String messageText, String messageUserName, String messageImage) {
        this.messageText = messageText;
        this.messageUserName = messageUserName;
        this.messageImage = messageImage;
        this.messageTime = System.currentTimeMillis();
    }

    public String getMessageText() {
        return messageText;
    }

    public String getMessageUserName() {
        return messageUserName;
    }

    public String getMessageImage() {
        return messageImage;
    }

    public long getMessageTime() {
        return messageTime;
    }
}
