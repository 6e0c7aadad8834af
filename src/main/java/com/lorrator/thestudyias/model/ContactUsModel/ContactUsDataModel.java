/*
 * One contact entry from a response: an email and a phone number, both strings.
 */
package com.lorrator.thestudyias.model.ContactUsModel;

public class ContactUsDataModel {

    String email;
    String phone;

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
