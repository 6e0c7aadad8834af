package com.lorrator.thestudyias.model.ChatSupportModel;

/**
 * The user a support conversation belongs to, written once before the first message.
 */
public class ChatUserDetailModel {

    String name;
    String email;
    String phone;

    public ChatUserDetailModel() {
    }

    public ChatUserDetailModel(String name, String email, String phone) {
        this.name = name;
        this.email = email;
        this.phone = phone;
    }
}
