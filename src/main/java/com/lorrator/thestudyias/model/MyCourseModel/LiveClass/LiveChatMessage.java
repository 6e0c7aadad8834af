package com.lorrator.thestudyias.model.MyCourseModel.LiveClass;

/**
 * One live-class chat message as stored in the database. The no-argument constructor is what the
 * database uses to read a message back.
 */
public class LiveChatMessage {

    String messageText;
    String messageUser;
    String messageUserName;
    String courseData;
    long messageTime;

    public LiveChatMessage() {
    }

    public LiveChatMessage(String messageText, String messageUser, String messageUserName, String courseData) {
        this.messageText = messageText;
        this.messageUser = messageUser;
        this.messageUserName = messageUserName;
        this.courseData = courseData;
        this.messageTime = System.currentTimeMillis();
    }

    public String getMessageText() {
        return messageText;
    }

    public String getMessageUser() {
        return messageUser;
    }

    public String getMessageUserName() {
        return messageUserName;
    }

    public long getMessageTime() {
        return messageTime;
    }
}
