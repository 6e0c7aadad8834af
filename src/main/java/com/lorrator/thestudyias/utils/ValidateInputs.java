package com.lorrator.thestudyias.utils;

/**
 * Input checks for the forms; callers trim first.
 */
public class ValidateInputs {

    /** A ten-digit mobile number. */
    public static boolean isValidPhoneNo(String phone) {
        return phone.matches("[0-9]{10}");
    }

    /** Anything but empty. */
    public static boolean isValidInput(String input) {
        return !input.isEmpty();
    }

    /** At least six characters. */
    public static boolean isValidPassword(String password) {
        return password.length() >= 6;
    }

    /** Digits only. */
    public static boolean isValidNumber(String number) {
        return number.matches("[0-9]+");
    }
}
