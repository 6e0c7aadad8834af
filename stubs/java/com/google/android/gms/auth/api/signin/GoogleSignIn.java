// Stand-in for Google Sign-In (a sign-in service, not rebuilt here). The sign-in intent goes to no
// activity of this app: whoever runs the app answers it with the extras "email", "displayName" and
// "id", and that account is then the one signed in until signOut().
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    static GoogleSignInAccount lastSignedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null || data.getStringExtra("id") == null) {
            return Tasks.forException(new Exception("Sign-in was cancelled"));
        }
        lastSignedIn = new GoogleSignInAccount(data.getStringExtra("email"), data.getStringExtra("displayName"), data.getStringExtra("id"));
        return Tasks.forResult(lastSignedIn);
    }
}
