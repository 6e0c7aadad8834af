/*
 * Carries a profile response: status and message strings beside the user's name, phone, address
 * and profile strings and an otp flag. All of them are exposed through getters only.
 */
package com.lorrator.thestudyias.model.ProfileModel;

public class ProfileModel {

    String success;
    String message;
    String name;
    String phone;
    String address;
    String profile;
    boolean otp;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getProfile() {
        return profile;
    }

    public boolean isOtp() {
        return otp;
    }
}
