/*
 * Walks the course catalogue and purchase flow under Robolectric against TestSupport.server():
 * category and course lists, the buy sheet, referral and wallet pricing, the order summary and
 * payment outcomes. browseToFirstCourse returns the overview intent rather than a screen, so each
 * test can log in or seed the server first and then build CourseOverviewActivity from that intent.
 * openBuySheet and openSummary step through the dialogs in order, each waiting until its expected
 * view is in the latest dialog. Prices are checked as the exact strings the sheet and summary
 * display.
 */
package com.lorrator.thestudyias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.Auth.LoginActivity;
import com.lorrator.thestudyias.Activities.Course.CourseOverviewActivity;
import com.lorrator.thestudyias.Activities.Course.CourseSubCatActivity;
import com.lorrator.thestudyias.Activities.Course.CustomPaymentActivity;
import com.lorrator.thestudyias.Activities.Course.OurCoursesActivity;
import com.gocashfree.cashfreesdk.CFPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    /** Browses categories, then the first category's courses, and returns the first course's overview intent. */
    private static Intent browseToFirstCourse() throws Exception {
        TestSupport.server();
        OurCoursesActivity categories = Robolectric.buildActivity(OurCoursesActivity.class).setup().get();
        RecyclerView list = categories.findViewById(R.id.categories_recycler);
        TestSupport.idleUntil("categories", () -> list.getAdapter() != null);
        // The catalogue is expected to hold two categories; row 0 is the one opened.
        assertEquals(2, list.getAdapter().getItemCount());
        TestSupport.clickRow(list, 0, R.id.card_item);
        Intent sub = TestSupport.nextStarted(categories);
        assertEquals(CourseSubCatActivity.class.getName(), sub.getComponent().getClassName());

        CourseSubCatActivity courses = Robolectric.buildActivity(CourseSubCatActivity.class, sub).setup().get();
        RecyclerView rows = courses.findViewById(R.id.course_sub_cat);
        TestSupport.idleUntil("courses", () -> rows.getAdapter() != null);
        assertEquals("the full-course row and two courses", 3, rows.getAdapter().getItemCount());
        // Index 1 skips the full-course row at index 0, so this opens the first single course.
        TestSupport.clickRow(rows, 1, R.id.course_card_lay);
        Intent overview = TestSupport.nextStarted(courses);
        assertEquals("Indian Polity", overview.getStringExtra("course_title"));
        // Returned unstarted, so each caller decides whether to log in before building the
        // overview.
        return overview;
    }

    /** Opens the overview logged in, waits for the buy sheet to be ready and opens it. */
    private static Dialog openBuySheet(CourseOverviewActivity overview) throws Exception {
        // The click is only tried once the buy button is enabled.
        TestSupport.idleUntil("buy button", () -> overview.findViewById(R.id.course_button).isEnabled());
        overview.findViewById(R.id.course_button).performClick();
        // Checking isShowing and the tc_checkbox view keeps a dismissed dialog, or one from an
        // earlier step, from being taken for the buy sheet.
        TestSupport.idleUntil("buy sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tc_checkbox) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog openSummary(Dialog sheet) throws Exception {
        sheet.findViewById(R.id.course_select_button).performClick();
        // The summary is told apart from the buy sheet by its totalTv view.
        TestSupport.idleUntil("summary", () -> ShadowDialog.getLatestDialog().findViewById(R.id.totalTv) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void guestWhoBuysIsSentToLogin() throws Exception {
        Intent intent = browseToFirstCourse();
        CourseOverviewActivity overview = Robolectric.buildActivity(CourseOverviewActivity.class, intent).setup().get();
        // No one is logged in, so the click must start LoginActivity at once, with no buy sheet.
        overview.findViewById(R.id.course_button).performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(overview).getComponent().getClassName());
    }

    @Test
    public void referralPriceIsTaxedOnceAndPaymentAnswersUnpaid() throws Exception {
        Intent intent = browseToFirstCourse();
        String referrer = "referrer" + System.nanoTime() + "@example.com";
        TestSupport.server().addUser("Vikram", referrer, "secret123", "9000022222");
        TestSupport.logInNewUser();
        CourseOverviewActivity overview = Robolectric.buildActivity(CourseOverviewActivity.class, intent).setup().get();
        Dialog sheet = openBuySheet(overview);

        // Clicked before the terms box is ticked; the toast is checked with no wait, so the
        // refusal happens on the spot.
        sheet.findViewById(R.id.course_select_button).performClick();
        assertEquals("Please Agree To Terms & Conditions", ShadowToast.getTextOfLatestToast());

        // The referral field is still empty here, which must give the field error.
        sheet.findViewById(R.id.ref_btn).performClick();
        assertEquals("Invalid Referral Code", ((EditText) sheet.findViewById(R.id.etReferralCode)).getError().toString());

        ((EditText) sheet.findViewById(R.id.etReferralCode)).setText(TestSupport.server().referralCode(referrer));
        sheet.findViewById(R.id.ref_btn).performClick();
        // 4499.1 equals 4999 × 0.9, where 4999 is the price the sheet shows with no discount (see
        // the wallet test).
        TestSupport.idleUntil("referral", () -> text(sheet, R.id.course_price_full).equals("4499.1 /-"));
        ((CheckBox) sheet.findViewById(R.id.tc_checkbox)).setChecked(true);

        Dialog summary = openSummary(sheet);
        assertEquals("₹ 4499.1", text(summary, R.id.subtotalTv));
        // 4499.1 × 0.18 = 809.838, shown rounded to two places as 809.84.
        assertEquals("₹ 809.84", text(summary, R.id.taxesTv));
        // 4499.1 + 809.838 = 5308.938; only the prefix is compared, so the exact rounding of the
        // last digit is left open.
        assertTrue(text(summary, R.id.totalTv).startsWith("₹ 5308.9"));
        summary.dismiss();
        // Reopening must not apply the cut or the tax again; a second cut of the same size would
        // show 4049.19.
        Dialog again = openSummary(sheet);
        assertEquals("reopening taxes the discounted price once only", "₹ 4499.1", text(again, R.id.subtotalTv));

        again.findViewById(R.id.proceed_btn).performClick();
        TestSupport.idleUntil("details", () -> ShadowDialog.getLatestDialog().findViewById(R.id.verify_btn) != null);
        Dialog details = ShadowDialog.getLatestDialog();
        details.findViewById(R.id.verify_btn).performClick();
        // The payment step answers not completed, so the snackbar says so and the buy button stays
        // visible for another try.
        TestSupport.idleUntil("unpaid", () -> "Payment not completed".equals(TestSupport.snackbarText(overview)));
        assertEquals(View.VISIBLE, overview.findViewById(R.id.course_button).getVisibility());
        // 530894 paise is the 5308.94 total times 100, so the order used the referral-priced,
        // taxed amount.
        assertTrue("the order is for the total in paise", TestSupport.server().log.contains("Razorpay order for 530894 paise"));

        // Calls the success callback directly: the my-course button must show, and a dialog with
        // the success animation must open.
        overview.onPaymentSuccess("pay_in_test");
        assertEquals(View.VISIBLE, overview.findViewById(R.id.mycourse_button).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.animation_view_card) != null);
    }

    @Test
    public void walletCoveringTheFeeLeavesTheTenRupeeFloor() throws Exception {
        Intent intent = browseToFirstCourse();
        String email = TestSupport.logInNewUser();
        // A 5000 earning exceeds the 4999 price, so the wallet can cover the whole fee.
        TestSupport.server().addEarning(email, "friend@example.com", 5000);
        CourseOverviewActivity overview = Robolectric.buildActivity(CourseOverviewActivity.class, intent).setup().get();
        Dialog sheet = openBuySheet(overview);
        ((CheckBox) sheet.findViewById(R.id.wallet_round)).setChecked(true);
        // With the wallet ticked, the payable amount falls to 10.0, not to zero.
        assertEquals("10.0 /-", text(sheet, R.id.course_price_full));
        ((CheckBox) sheet.findViewById(R.id.wallet_round)).setChecked(false);
        // Unticking restores 4999, so the wallet amount is not left subtracted.
        assertEquals("4999 /-", text(sheet, R.id.course_price_full));
    }

    @Test
    public void rootedDeviceClosesThePurchaseScreen() throws Exception {
        Intent intent = browseToFirstCourse();
        CourseOverviewActivity overview = Robolectric.buildActivity(CourseOverviewActivity.class, intent).setup().get();
        // No login or purchase step comes first: the rooted-device warning must appear on its own
        // once the screen opens.
        TestSupport.idleUntil("warning", () -> "Your Device Is Rooted. Please Use Another Device".equals(TestSupport.snackbarText(overview)));
        // After five seconds of main-looper time, the screen must be finishing.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(overview.isFinishing());
    }

    @Test
    public void customPaymentRefusesSmallAmountsAndAnswersUnpaid() throws Exception {
        TestSupport.logInNewUser();
        CustomPaymentActivity pay = Robolectric.buildActivity(CustomPaymentActivity.class).setup().get();
        ((EditText) pay.findViewById(R.id.etAmount)).setText("50");
        pay.findViewById(R.id.btn).performClick();
        // 50 itself is refused, so the amount must be strictly greater than 50; the error is read
        // with no wait.
        assertEquals("Please Enter Amount Greater Than 50", ((EditText) pay.findViewById(R.id.etAmount)).getError().toString());

        ((EditText) pay.findViewById(R.id.etAmount)).setText("750");
        ((EditText) pay.findViewById(R.id.etRemark)).setText("Library fee");
        pay.findViewById(R.id.btn).performClick();
        ShadowActivity shadow = Shadows.shadowOf(pay);
        TestSupport.idleUntil("payment screen", () -> {
            try {
                // Each check also sleeps 100 ms of real time, so the payment screen has time to be
                // started between checks.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return false;
            }
            // peek leaves the started intent queued, so getNextStartedActivityForResult below can
            // still take it.
            return shadow.peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // The payment SDK's activity is built with no user action, and its result code and intent
        // are handed back to CustomPaymentActivity unchanged.
        CFPaymentActivity cashfree = Robolectric.buildActivity(CFPaymentActivity.class, started.intent).setup().get();
        shadow.receiveResult(started.intent, Shadows.shadowOf(cashfree).getResultCode(), Shadows.shadowOf(cashfree).getResultIntent());
        // That untouched result must show up as the CANCELLED snackbar.
        TestSupport.idleUntil("unpaid", () -> "CANCELLED".equals(TestSupport.snackbarText(pay)));
    }
}
