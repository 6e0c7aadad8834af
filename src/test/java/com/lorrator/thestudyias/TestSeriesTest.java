/*
 * Walks the test-series screens against the test server. It covers browsing from the landing to a
 * series, sending a guest to login, the buy flow through its dialogs up to an unpaid Razorpay
 * result, and opening and downloading the papers of an owned series. Each activity is built from
 * the intent the previous one started, read through TestSupport.nextStarted. Lists and dialogs are
 * waited for, because their content arrives asynchronously.
 */
package com.lorrator.thestudyias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.lorrator.thestudyias.Activities.Auth.LoginActivity;
import com.lorrator.thestudyias.Activities.PdfWebView.WebView;
import com.lorrator.thestudyias.Activities.TestSeries.MyTestSeries.MyTestSeriesActivity;
import com.lorrator.thestudyias.Activities.TestSeries.MyTestSeries.TestSeriesElementActivity;
import com.lorrator.thestudyias.Activities.TestSeries.TestOverview;
import com.lorrator.thestudyias.Activities.TestSeries.TestSeriesCatActivity;
import com.lorrator.thestudyias.Activities.TestSeries.TestSeriesLanding;
import com.lorrator.thestudyias.Activities.TestSeries.TestSeriesSubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestSeriesTest {

    /**
     * Returns once the adapter is set, so callers can read item counts straight away; the list may
     * still hold zero rows.
     */
    private static RecyclerView loaded(android.app.Activity activity, int listId) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        TestSupport.idleUntil("list", () -> list.getAdapter() != null);
        return list;
    }

    /**
     * Each purchase step opens a new dialog over the last one, so the newest dialog is checked for
     * a view that only that step has. Without that check the previous dialog could be handed back.
     */
    private static Dialog latestWith(String what, int viewId) throws Exception {
        TestSupport.idleUntil(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** From the landing to the first series' full-series row. */
    private static Intent browseToFullSeries() throws Exception {
        // Called for its side effect of pointing the app's API and media base URLs at the server
        // before the landing loads.
        TestSupport.server();
        TestSeriesLanding landing = Robolectric.buildActivity(TestSeriesLanding.class).setup().get();
        landing.findViewById(R.id.test_card_item).performClick();
        TestSeriesCatActivity catalogue = Robolectric.buildActivity(TestSeriesCatActivity.class, TestSupport.nextStarted(landing)).setup().get();
        TestSupport.clickRow(loaded(catalogue, R.id.test_series_cat_recycler), 0, R.id.test_card_lay);
        Intent sub = TestSupport.nextStarted(catalogue);
        assertEquals(TestSeriesSubActivity.class.getName(), sub.getComponent().getClassName());
        TestSeriesSubActivity tests = Robolectric.buildActivity(TestSeriesSubActivity.class, sub).setup().get();
        RecyclerView rows = loaded(tests, R.id.test_series_cat_recycler);
        assertEquals("the full series first, then its single test", 2, rows.getAdapter().getItemCount());
        // Row 0 is the full series, and the intent it starts is returned for the caller to check
        // and build.
        TestSupport.clickRow(rows, 0, R.id.test_card_lay);
        return TestSupport.nextStarted(tests);
    }

    @Test
    public void guestIsSentToLoginForMyTestSeries() throws Exception {
        // No login happens before the click, so the my-series card must lead to LoginActivity.
        TestSupport.server();
        TestSeriesLanding landing = Robolectric.buildActivity(TestSeriesLanding.class).setup().get();
        landing.findViewById(R.id.my_test_card_item).performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(landing).getComponent().getClassName());
    }

    @Test
    public void purchaseChecksTermsAndYearTaxesOnceAndAnswersUnpaid() throws Exception {
        Intent full = browseToFullSeries();
        assertEquals(TestOverview.class.getName(), full.getComponent().getClassName());
        // Browsing happened as a guest; the login comes only now, before TestOverview is built, so
        // the overview sees a signed-in user.
        TestSupport.logInNewUser();
        TestOverview overview = Robolectric.buildActivity(TestOverview.class, full).setup().get();
        overview.findViewById(R.id.scheduleLay).performClick();
        Intent schedule = TestSupport.nextStarted(overview);
        assertEquals(WebView.class.getName(), schedule.getComponent().getClassName());
        assertTrue(schedule.getStringExtra("assignment_url").endsWith("/media/document.pdf"));

        // The buy button is clicked only once it is enabled, after the overview has loaded.
        TestSupport.idleUntil("buy button", () -> overview.findViewById(R.id.test_button).isEnabled());
        overview.findViewById(R.id.test_button).performClick();
        Dialog sheet = latestWith("buy sheet", R.id.tc_checkbox);
        sheet.findViewById(R.id.course_select_button).performClick();
        // Without the checkbox the button only shows a toast and opens no further dialog.
        assertEquals("Please Agree To Terms & Conditions", ShadowToast.getTextOfLatestToast());
        ((CheckBox) sheet.findViewById(R.id.tc_checkbox)).setChecked(true);

        sheet.findViewById(R.id.course_select_button).performClick();
        Dialog details = latestWith("details", R.id.etYear);
        ((EditText) details.findViewById(R.id.etRollNo)).setText("A12");
        ((EditText) details.findViewById(R.id.etYear)).setText("202");
        details.findViewById(R.id.proceed).performClick();
        // A three-digit year is rejected, with the error set on the year's TextInputLayout; 2027
        // then passes.
        assertEquals("Invalid Year", ((TextInputLayout) details.findViewById(R.id.etYearLabel)).getError().toString());
        ((EditText) details.findViewById(R.id.etYear)).setText("2027");
        details.findViewById(R.id.proceed).performClick();
        Dialog summary = latestWith("summary", R.id.totalTv);
        assertEquals("₹ 1999.0", ((TextView) summary.findViewById(R.id.subtotalTv)).getText().toString());
        // 359.82 is 18 percent of 1999.0, so the total is 2358.82.
        assertEquals("₹ 359.82", ((TextView) summary.findViewById(R.id.taxesTv)).getText().toString());
        summary.dismiss();

        sheet.findViewById(R.id.course_select_button).performClick();
        Dialog detailsAgain = latestWith("details again", R.id.etYear);
        ((EditText) detailsAgain.findViewById(R.id.etYear)).setText("2027");
        detailsAgain.findViewById(R.id.proceed).performClick();
        Dialog again = latestWith("summary again", R.id.totalTv);
        // Had the first pass folded the tax into the price, this subtotal would read 2358.82
        // instead of 1999.0.
        assertEquals("reopening taxes the price once only", "₹ 1999.0", ((TextView) again.findViewById(R.id.subtotalTv)).getText().toString());

        again.findViewById(R.id.proceed_btn).performClick();
        latestWith("confirm", R.id.verify_btn).findViewById(R.id.verify_btn).performClick();
        TestSupport.idleUntil("unpaid", () -> "Payment not completed".equals(TestSupport.snackbarText(overview)));
        assertEquals(View.GONE, overview.findViewById(R.id.mytest_button).getVisibility());
        // The order amount is the total times 100: 2358.82 gives 235882 paise. The unpaid answer
        // keeps the my-tests button hidden.
        assertTrue("the order is for the total in paise", TestSupport.server().log.contains("Razorpay order for 235882 paise"));
    }

    @Test
    public void ownedSeriesListsItsPapersWhichOpenAndDownload() throws Exception {
        String email = TestSupport.logInNewUser();
        // The purchase added for this email makes the user's own list show exactly one series,
        // whose papers screen lists two entries.
        TestSupport.server().addTestPurchase(email, 1, true);
        MyTestSeriesActivity mine = Robolectric.buildActivity(MyTestSeriesActivity.class).setup().get();
        RecyclerView owned = loaded(mine, R.id.my_test_series_sub_recycler);
        assertEquals(1, owned.getAdapter().getItemCount());
        TestSupport.clickRow(owned, 0, R.id.test_card_lay);
        Intent papersIntent = TestSupport.nextStarted(mine);
        assertEquals(TestSeriesElementActivity.class.getName(), papersIntent.getComponent().getClassName());
        TestSeriesElementActivity papers = Robolectric.buildActivity(TestSeriesElementActivity.class, papersIntent).setup().get();
        RecyclerView list = loaded(papers, R.id.test_series_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        TestSupport.clickRow(list, 0, R.id.assignment_click);
        assertEquals(WebView.class.getName(), TestSupport.nextStarted(papers).getComponent().getClassName());
        // The second paper offers no download button, while the first does.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.downloadbtn).getVisibility());

        // Storage permissions are granted first, so that the click can go straight to the download
        // and its snackbar.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.downloadbtn).performClick();
        TestSupport.idleUntil("download", () -> "Download Started".equals(TestSupport.snackbarText(papers)));
    }
}
