/*
 * Drives the sign-up, login, profile and mobile-number screens under Robolectric against
 * TestSupport.server(), checking what each screen shows and what ends up stored. Shared helpers
 * carry a Google sign-in through to the sign-up screen, read one-time codes out of the server's
 * log and type them into the OTP sheet. Another helper counts gallery images, to show that a
 * picked picture is not copied there. Each email is made unique with System.nanoTime(), so every
 * run signs up an address not used before. Asynchronous results are awaited with
 * TestSupport.idleUntil before asserting, while checks that a screen makes at once are asserted
 * right after the click.
 */
package com.lorrator.thestudyias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrator.thestudyias.Activities.Auth.LoginActivity;
import com.lorrator.thestudyias.Activities.Auth.SignUpGoogleActivity;
import com.lorrator.thestudyias.Activities.Profile.EditMobileActivity;
import com.lorrator.thestudyias.Activities.Profile.ProfileActivty;
import com.lorrator.thestudyias.prefmgr.MyAppPrefsManager;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Returns the six-digit code from the last log line that matches an SMS to this number, or
     * null if there is none yet. Keeping the last match means a resent code wins: lines with
     * 111111 and then 222222 for the same number give 222222.
     */
    private static String otpFromServerLog(String number) throws Exception {
        // The number is placed into the pattern unescaped, so it must hold no regex
        // metacharacters; the digit strings used here hold none.
        Pattern sms = Pattern.compile("SMS to " + number + ": your OTP is (\\d{6})");
        String code = null;
        // This walks an array copied from the log at call time, not the log itself.
        for (String line : TestSupport.server().log.toArray(new String[0])) {
            Matcher m = sms.matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    /** Waits for the OTP sheet and enters the code in it. */
    private static void enterOtp(String code) throws Exception {
        // Both conditions are needed: requiring the etOTP field keeps an earlier dialog without it
        // from being taken for the OTP sheet.
        TestSupport.idleUntil("OTP sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etOTP) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etOTP)).setText(code);
        sheet.findViewById(R.id.verifyBtn).performClick();
    }

    /**
     * Counts images in the device's external MediaStore; the tests expect 0, showing a picked
     * picture was not saved to the gallery.
     */
    private static int galleryImages() {
        try (Cursor images = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // A null cursor counts as 0; try-with-resources skips close() when the resource is
            // null.
            return images == null ? 0 : images.getCount();
        }
    }

    /**
     * Opens the login screen, clicks the Google button and answers the sign-in request with an
     * account intent for the given email. It then asserts that the next screen started is
     * SignUpGoogleActivity and returns that screen, built from the started intent.
     */
    private static SignUpGoogleActivity googleSignInAsNewAccount(String email) throws Exception {
        // Called for its side effect before the login screen is built; the returned server is not
        // kept.
        TestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.googleBtn).performClick();
        Intent signIn = org.robolectric.Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
        // The id comes from the email's hashCode, so signing in again with the same email sends
        // the same id.
        Intent account = new Intent().putExtra("email", email).putExtra("displayName", "Ravi Kumar").putExtra("id", "g-" + email.hashCode());
        org.robolectric.Shadows.shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, account);
        // A one-slot array lets the lambda hand back the intent it finds, because locals captured
        // by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        TestSupport.idleUntil("sign-up screen", () -> {
            // The sign-in intent itself goes to no screen of the app: pass over it.
            Intent started = TestSupport.nextStarted(login);
            while (started != null && started.getComponent() == null) {
                started = TestSupport.nextStarted(login);
            }
            next[0] = started;
            return started != null;
        });
        assertEquals(SignUpGoogleActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(SignUpGoogleActivity.class, next[0]).setup().get();
    }

    @Test
    public void newGoogleUserSignsUpWithOtpThenLogsOutAndBackIn() throws Exception {
        // nanoTime makes the address new on every run, so the server treats it as a first-time
        // account.
        String email = "ravi" + System.nanoTime() + "@example.com";
        SignUpGoogleActivity signUp = googleSignInAsNewAccount(email);
        // Registers PickedFilesProvider under the authority picked, so content Uris with that
        // authority resolve to it when the picture is read.
        Robolectric.setupContentProvider(PickedFilesProvider.class, "picked");
        signUp.findViewById(R.id.chooseDisplayImage).performClick();
        Intent pick = org.robolectric.Shadows.shadowOf(signUp).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(signUp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PickedFilesProvider.uri("me.png")));
        assertEquals("the picture is not added to the gallery", 0, galleryImages());
        ((EditText) signUp.findViewById(R.id.etPhone)).setText("9123456780");
        // 9123456780 has ten digits, so it passes the phone check and an OTP is requested.
        signUp.findViewById(R.id.btnLogin).performClick();
        TestSupport.idleUntil("OTP", () -> {
            // An exception while scanning the log counts as not found yet, so polling goes on.
            try {
                return otpFromServerLog("9123456780") != null;
            } catch (Exception e) {
                return false;
            }
        });
        enterOtp(otpFromServerLog("9123456780"));
        MyAppPrefsManager prefs = new MyAppPrefsManager(RuntimeEnvironment.getApplication());
        // Sign-up counts as done once MyAppPrefsManager's logged_in flag turns true after the OTP
        // is accepted.
        TestSupport.idleUntil("logged in", prefs::isUserLoggedIn);
        assertEquals(DashboardActivity.class.getName(), TestSupport.nextStarted(signUp).getComponent().getClassName());
        // A fresh dashboard is built without the started intent, so its greeting must come from
        // stored state, here the display name given at sign-in.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals("Hello, Ravi Kumar", ((TextView) dashboard.findViewById(R.id.name)).getText().toString());

        dashboard.findViewById(R.id.logout_btn).performClick();
        // This is asserted with no wait, so logout must clear the flag in memory before the click
        // returns.
        assertFalse(prefs.isUserLoggedIn());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.googleBtn).performClick();
        Intent signIn = org.robolectric.Shadows.shadowOf(login).getNextStartedActivityForResult().intent;
        // The same email and id as the first sign-in; the test now waits only for the logged-in
        // flag, with no sign-up screen in between.
        org.robolectric.Shadows.shadowOf(login).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("email", email).putExtra("displayName", "Ravi Kumar").putExtra("id", "g-" + email.hashCode()));
        TestSupport.idleUntil("logged in again", prefs::isUserLoggedIn);
        // google_auth must be set, showing this session came from the Google path.
        assertTrue(new UserPrefManager(RuntimeEnvironment.getApplication()).isGoogleAuth());
    }

    @Test
    public void wrongOtpShowsTheServersMessage() throws Exception {
        SignUpGoogleActivity signUp = googleSignInAsNewAccount("meena" + System.nanoTime() + "@example.com");
        ((EditText) signUp.findViewById(R.id.etPhone)).setText("9123456781");
        signUp.findViewById(R.id.btnLogin).performClick();
        TestSupport.idleUntil("OTP", () -> {
            try {
                return otpFromServerLog("9123456781") != null;
            } catch (Exception e) {
                return false;
            }
        });
        String code = otpFromServerLog("9123456781");
        // Picks a code sure to differ from the real one: 000000, unless the real code is 000000,
        // in which case 111111.
        enterOtp(code.equals("000000") ? "111111" : "000000");
        TestSupport.idleUntil("message", () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must leave the logged_in flag unset.
        assertFalse(new MyAppPrefsManager(RuntimeEnvironment.getApplication()).isUserLoggedIn());
    }

    @Test
    public void invalidPhoneIsRefusedBeforeAnyOtp() throws Exception {
        SignUpGoogleActivity signUp = googleSignInAsNewAccount("kiran" + System.nanoTime() + "@example.com");
        ((EditText) signUp.findViewById(R.id.etPhone)).setText("12345");
        signUp.findViewById(R.id.btnLogin).performClick();
        // 12345 has only five digits, and the error is read with no wait, so the screen must
        // refuse the number before any OTP request.
        assertEquals("Invalid Phone", ((com.google.android.material.textfield.TextInputLayout) signUp.findViewById(R.id.editTextPhone)).getError().toString());
    }

    @Test
    public void loginWithWrongPasswordShowsTheServersMessage() throws Exception {
        String email = "nisha" + System.nanoTime() + "@example.com";
        // Registers an account whose password is secret123, so the login below fails on the
        // password alone and not on an unknown email.
        TestSupport.server().addUser("Nisha", email, "secret123", "9000011111");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText("wrongpass");
        login.findViewById(R.id.btnLogin).performClick();
        TestSupport.idleUntil("message", () -> "Invalid Email Or Password".equals(TestSupport.snackbarText(login)));

        // etEmail still holds the registered address, so the reset link is requested for that
        // account.
        login.findViewById(R.id.forgotTv).performClick();
        TestSupport.idleUntil("reset", () -> "Password Reset Link Sent To Your Email".equals(TestSupport.snackbarText(login)));
    }

    @Test
    public void profileChangesAddressAndPictureAndRefusesAWrongCurrentPassword() throws Exception {
        TestSupport.logInNewUser();
        ProfileActivty profile = Robolectric.buildActivity(ProfileActivty.class).setup().get();
        // Waiting for the loaded name ensures the profile request has finished before any edits
        // are made.
        TestSupport.idleUntil("profile", () -> ((TextView) profile.findViewById(R.id.user_name)).getText().toString().equals("Asha Rao"));

        profile.findViewById(R.id.update_add_card).performClick();
        ((EditText) profile.findViewById(R.id.add_et)).setText("12 MG Road, Pune");
        profile.findViewById(R.id.change_add).performClick();
        TestSupport.idleUntil("address saved", () -> "Address Updated".equals(TestSupport.snackbarText(profile)));

        profile.findViewById(R.id.update_password_card).performClick();
        ((EditText) profile.findViewById(R.id.etPassword)).setText("not-my-password");
        ((EditText) profile.findViewById(R.id.etNewPassword)).setText("newsecret1");
        // The current password typed is not the account's, so the change is expected to be
        // refused.
        profile.findViewById(R.id.change_pass).performClick();
        TestSupport.idleUntil("refused", () -> "Current Password Is Wrong".equals(TestSupport.snackbarText(profile)));

        Robolectric.setupContentProvider(PickedFilesProvider.class, "picked");
        profile.findViewById(R.id.profile_edit).performClick();
        Intent pick = org.robolectric.Shadows.shadowOf(profile).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PickedFilesProvider.uri("me.png")));
        TestSupport.idleUntil("picture saved", () -> "Profile Picture Updated".equals(TestSupport.snackbarText(profile)));
        // The gallery must still hold no images after the profile picture upload.
        assertEquals("the picture is not added to the gallery", 0, galleryImages());

        // A second profile screen loads again from the server, so seeing the address there shows
        // it was saved and not just left in the old screen's field.
        ProfileActivty again = Robolectric.buildActivity(ProfileActivty.class).setup().get();
        TestSupport.idleUntil("address kept", () -> ((TextView) again.findViewById(R.id.add_et)).getText().toString().equals("12 MG Road, Pune"));
    }

    @Test
    public void mobileNumberChangesAfterOtp() throws Exception {
        TestSupport.logInNewUser();
        EditMobileActivity edit = Robolectric.buildActivity(EditMobileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditMobileActivity.class).putExtra("mobile", "9876543210")).setup().get();
        // Builds a ten-digit number starting 90 or 91 that differs between runs. The remainder
        // lies strictly between -99999999 and 99999999; for example, a remainder of 12345678 gives
        // 9112345678.
        String number = String.valueOf(9100000000L + (System.nanoTime() % 99999999));
        ((EditText) edit.findViewById(R.id.etMobile)).setText(number);
        edit.findViewById(R.id.btn).performClick();
        TestSupport.idleUntil("OTP", () -> {
            try {
                return otpFromServerLog(number) != null;
            } catch (Exception e) {
                return false;
            }
        });
        enterOtp(otpFromServerLog(number));
        TestSupport.idleUntil("verified", () -> "Mobile Number Verification Successful".equals(ShadowToast.getTextOfLatestToast()));
        ProfileActivty profile = Robolectric.buildActivity(ProfileActivty.class).setup().get();
        // A freshly built profile must show the new number, so the change reached the server.
        TestSupport.idleUntil("new number", () -> ((TextView) profile.findViewById(R.id.user_phone)).getText().toString().equals(number));
    }
}
