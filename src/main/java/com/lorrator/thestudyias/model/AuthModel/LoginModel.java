/*
 * Holds a login response: the success flag and message, a token, and the user's email, name, phone
 * and id, all as strings. It has no constructor or setters, so values arrive only through field
 * binding by name, such as the key user_id.
 */
package com.lorrator.thestudyias.model.AuthModel;

public class LoginModel {

    String success;
    String message;
    String token;
    String email;
    String name;
    String phone;
    String user_id;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_id() {
        return user_id;
    }
}
