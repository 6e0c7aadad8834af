package com.lorrator.thestudyias.prefmgr;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App state kept across starts: whether a user is logged in. It shares its file with
 * UserPrefManager, so UserPrefManager.Logout() clears it too.
 */
public class MyAppPrefsManager {

    static final String PREFS = "user_prefs";
    private final SharedPreferences prefs;

    public MyAppPrefsManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isUserLoggedIn() {
        return prefs.getBoolean("logged_in", false);
    }

    public void setUserLoggedIn(boolean loggedIn) {
        prefs.edit().putBoolean("logged_in", loggedIn).apply();
    }
}
