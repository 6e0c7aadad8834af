/*
 * Checks the dashboard's transactions tab for a signed-in user. With one transaction it lists one
 * row whose click opens TransactionSummary, and with none it shows the empty panel. The list is
 * looked up inside each wait, because the tab's views exist only after the tab is switched.
 */
package com.lorrator.thestudyias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.Transaction.TransactionSummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

    @Test
    public void signedInUserSeesTransactionsAndOpensSummary() throws Exception {
        String email = TestSupport.logInNewUser();
        TestSupport.server().addTransaction(email, "Indian Polity", "Failed", "999", "1178.82");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        activity.findViewById(R.id.transactions_tab).performClick();
        TestSupport.idleUntil("transactions", () -> {
            RecyclerView list = activity.findViewById(R.id.transaction_recycler);
            return list != null && list.getAdapter() != null;
        });
        RecyclerView list = activity.findViewById(R.id.transaction_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        TestSupport.clickRow(list, 0, R.id.trans_card);
        Intent intent = TestSupport.nextStarted(activity);
        assertEquals(TransactionSummary.class.getName(), intent.getComponent().getClassName());

        TransactionSummary summary = Robolectric.buildActivity(TransactionSummary.class, intent).setup().get();
        assertEquals("Indian Polity", ((TextView) summary.findViewById(R.id.course_name)).getText().toString());
        // The status "Failed" comes back on the summary as " Failed!", leading space included.
        assertEquals(" Failed!", ((TextView) summary.findViewById(R.id.course_status)).getText().toString());
    }

    @Test
    public void newUserWithoutTransactionsSeesTheEmptyPanel() throws Exception {
        TestSupport.logInNewUser();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Switching to transactions and straight back to home, with pending fragment transactions
        // run, leaves a request in flight for a screen no longer shown. After a second of
        // settling, its answer must show no snackbar.
        activity.findViewById(R.id.transactions_tab).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.findViewById(R.id.home_tab).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        TestSupport.settle();
        assertNull("the answer to the screen left behind shows nothing", TestSupport.snackbarText(activity));

        // Opened again, the tab must reach the visible empty panel.
        activity.findViewById(R.id.transactions_tab).performClick();
        TestSupport.idleUntil("empty panel", () -> {
            View empty = activity.findViewById(R.id.no_transactions);
            return empty != null && empty.getVisibility() == View.VISIBLE;
        });
    }
}
