/*
 * Stores the signed-in user's token, email, name, phone, id, course data and Google sign-in flag
 * as separate keys in one private SharedPreferences file, each key with a getter and a setter. The
 * getters return an empty string, or false for the flag, when a key was never written.
 */
package com.lorrator.thestudyias.prefmgr;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's details and session token.
 */
public class UserPrefManager {

    private final SharedPreferences prefs;

    public UserPrefManager(Context context) {
        // This opens the file named by MyAppPrefsManager.PREFS, so both classes share one key set,
        // and a key added here must not reuse the name logged_in.
        prefs = context.getSharedPreferences(MyAppPrefsManager.PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The whole Authorization header value, as the server gave it at login.
     */
    public String getAuthToken() {
        return prefs.getString("auth_token", "");
    }

    public void setAuthToken(String token) {
        // apply() changes the in-memory value at once and writes it to disk later, so a getter
        // called straight after sees the new token.
        prefs.edit().putString("auth_token", token).apply();
    }

    public String getUser_email() {
        return prefs.getString("user_email", "");
    }

    public void setUser_email(String email) {
        prefs.edit().putString("user_email", email).apply();
    }

    public String getUserName() {
        return prefs.getString("user_name", "");
    }

    public void setUserName(String name) {
        prefs.edit().putString("user_name", name).apply();
    }

    public String getUserPhone() {
        return prefs.getString("user_phone", "");
    }

    public void setUserPhone(String phone) {
        prefs.edit().putString("user_phone", phone).apply();
    }

    public String getUser_id() {
        return prefs.getString("user_id", "");
    }

    public void setUser_id(String id) {
        prefs.edit().putString("user_id", id).apply();
    }

    public String getCourseData() {
        return prefs.getString("course_data", "");
    }

    public void setCourseData(String courseData) {
        prefs.edit().putString("course_data", courseData).apply();
    }

    public boolean isGoogleAuth() {
        return prefs.getBoolean("google_auth", false);
    }

    public void setGoogleAuth(boolean googleAuth) {
        prefs.edit().putBoolean("google_auth", googleAuth).apply();
    }

    /**
     * Forgets the user and the logged-in flag.
     */
    public void Logout() {
        // clear() drops every key in the file, including course_data and google_auth, not just the
        // user's details.
        prefs.edit().clear().apply();
    }
}
