package com.lorrator.thestudyias;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.snackbar.Snackbar;
import com.lorrator.thestudyias.Activities.Auth.LoginActivity;
import com.lorrator.thestudyias.prefmgr.MyAppPrefsManager;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicInteger;

import standin.ApiServer;
import standin.AppHost;

/** What the tests share: the stand-in server, a fresh user logged in through LoginActivity, waits. */
public final class TestSupport {

    private static final AtomicInteger users = new AtomicInteger();

    private TestSupport() {
    }

    public static ApiServer server() throws Exception {
        return AppHost.start();
    }

    public static void idleUntil(String what, java.util.function.BooleanSupplier condition) throws Exception {
        assertTrue("timed out waiting for " + what, AppHost.idleUntil(condition));
    }

    /** Lets the main thread and the server run for a second, for answers that change nothing on screen. */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        AppHost.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Registers a new user on the server and logs in with it through LoginActivity; returns its email. */
    public static String logInNewUser() throws Exception {
        String email = "student" + users.incrementAndGet() + "-" + System.nanoTime() + "@example.com";
        server().addUser("Asha Rao", email, "secret123", "9876543210");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret123");
        login.findViewById(R.id.btnLogin).performClick();
        idleUntil("login", () -> new MyAppPrefsManager(RuntimeEnvironment.getApplication()).isUserLoggedIn());
        return email;
    }

    public static String today() {
        return new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.ROOT).format(new java.util.Date());
    }

    /** Clicks the view of the list's row at the position, once the list shows it. */
    public static void clickRow(RecyclerView list, int position, int viewId) throws Exception {
        idleUntil("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    public static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The text of the snackbar showing now, or null. */
    public static String snackbarText(Activity activity) {
        View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((android.widget.TextView) text).getText().toString();
    }
}
