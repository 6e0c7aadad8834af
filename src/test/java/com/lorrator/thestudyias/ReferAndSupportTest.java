/*
 * Drives the referral screens and the support chat against the test server, and each test first
 * logs in a newly registered user through TestSupport. The referral tests open ReferEarn and wait
 * until its code view shows the code the server holds for that email. They then follow the intents
 * that screen starts into the earnings history and the withdrawal screen, building each next
 * activity from the captured intent. The chat test sends text and a picked picture, then checks
 * that a destroyed chat stops updating its list.
 */
package com.lorrator.thestudyias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.ChatSupport.ChatSupport;
import com.lorrator.thestudyias.Activities.ReferEarn.ReferEarn;
import com.lorrator.thestudyias.Activities.ReferEarn.ReferEarningTransaction;
import com.lorrator.thestudyias.Activities.ReferEarn.ReferWithdraw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReferAndSupportTest {

    /**
     * The code reaches the view asynchronously, so the activity is set up first and the main
     * looper is then run until the text equals the server's code; otherwise the test fails with
     * "timed out waiting for code".
     */
    private static ReferEarn referEarn(String email) throws Exception {
        ReferEarn refer = Robolectric.buildActivity(ReferEarn.class).setup().get();
        String code = TestSupport.server().referralCode(email);
        TestSupport.idleUntil("code", () -> ((TextView) refer.findViewById(R.id.ref_code)).getText().toString().equals(code));
        return refer;
    }

    @Test
    public void referralCodeIsCopiedAndSharedAndEarningsListed() throws Exception {
        String email = TestSupport.logInNewUser();
        ReferEarn refer = referEarn(email);
        // Fetched again because referEarn returns only the activity; the checks below rely on the
        // server giving the same code for the same email.
        String code = TestSupport.server().referralCode(email);
        // One click does two things: it copies the code to the clipboard and starts a share
        // chooser, and both are checked.
        refer.findViewById(R.id.referBtn).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent share = TestSupport.nextStarted(refer);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, so the text is read from the
        // inner intent; contains rather than equals lets the message surround the code.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(code));

        refer.findViewById(R.id.ref_transactions).performClick();
        // Built from the captured intent before any earning exists, so the empty-history view is
        // the expected outcome.
        ReferEarningTransaction empty = Robolectric.buildActivity(ReferEarningTransaction.class, TestSupport.nextStarted(refer)).setup().get();
        TestSupport.idleUntil("no history", () -> empty.findViewById(R.id.no_earning_history).getVisibility() == View.VISIBLE);

        TestSupport.server().addEarning(email, "friend@example.com", 250);
        // After an earning of 250 is added, this second screen is built from a hand-made intent
        // that carries the balance as the string "250.0". The row then shows the referred email
        // and an amount containing 250.0.
        ReferEarningTransaction history = Robolectric.buildActivity(ReferEarningTransaction.class,
                new Intent(RuntimeEnvironment.getApplication(), ReferEarningTransaction.class).putExtra("balance", "250.0")).setup().get();
        RecyclerView list = history.findViewById(R.id.earning_recycler);
        TestSupport.idleUntil("history", () -> list.getAdapter() != null);
        // clickRow also measures and lays the list out, and that layout is what makes
        // findViewHolderForAdapterPosition below return a holder.
        TestSupport.clickRow(list, 0, R.id.email);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("friend@example.com", ((TextView) row.findViewById(R.id.email)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.amt)).getText().toString().contains("250.0"));
    }

    @Test
    public void withdrawalsAreRefusedBelowTheMinimumAndListedAsPending() throws Exception {
        String email = TestSupport.logInNewUser();
        // The credit of 1500 is added before ReferEarn opens. The expected trace is: 100 is
        // refused as below 500, 600 by phone leaves 900, 500 by bank leaves 400, and a further 500
        // then fails with Insufficient Balance.
        TestSupport.server().addEarning(email, "friend@example.com", 1500);
        ReferEarn refer = referEarn(email);
        refer.findViewById(R.id.my_earning_lay).performClick();
        Intent open = TestSupport.nextStarted(refer);
        assertEquals(ReferWithdraw.class.getName(), open.getComponent().getClassName());
        ReferWithdraw withdraw = Robolectric.buildActivity(ReferWithdraw.class, open).setup().get();
        RecyclerView history = withdraw.findViewById(R.id.withdraw_recycler);
        TestSupport.idleUntil("history", () -> history.getAdapter() != null);
        // Waiting on the adapter is enough here, because the list gets one even with no history;
        // zero rows are expected before any request.
        assertEquals(0, history.getAdapter().getItemCount());

        ((EditText) withdraw.findViewById(R.id.etAmount)).setText("100");
        withdraw.findViewById(R.id.btn).performClick();
        TestSupport.idleUntil("refused", () -> "Minimum Withdrawal Amount Is ₹ 500".equals(TestSupport.snackbarText(withdraw)));

        ((EditText) withdraw.findViewById(R.id.etAmount)).setText("600");
        ((EditText) withdraw.findViewById(R.id.etPhone)).setText("9876543210");
        withdraw.findViewById(R.id.btn).performClick();
        // The row count shows that the request was stored and the list reloaded, and the success
        // snackbar is waited for separately.
        TestSupport.idleUntil("paytm", () -> history.getAdapter().getItemCount() == 1);
        TestSupport.idleUntil("success message", () -> "Withdrawal Requested".equals(TestSupport.snackbarText(withdraw)));

        ((android.view.ViewGroup) withdraw.findViewById(R.id.paytm_radio).getParent()).getChildAt(1).performClick();
        ((EditText) withdraw.findViewById(R.id.etAmount)).setText("500");
        ((EditText) withdraw.findViewById(R.id.etAccountNo)).setText("123456789012");
        ((EditText) withdraw.findViewById(R.id.etIfsc)).setText("SBIN0000001");
        ((EditText) withdraw.findViewById(R.id.etBankName)).setText("State Bank");
        ((EditText) withdraw.findViewById(R.id.etHolderName)).setText("Asha Rao");
        // The bank option was chosen above by position, as the second child of the phone radio's
        // parent, before the account fields were filled.
        withdraw.findViewById(R.id.btn).performClick();
        TestSupport.idleUntil("bank", () -> history.getAdapter().getItemCount() == 2);
        TestSupport.clickRow(history, 0, R.id.method);
        // Newest first: the bank request, made second, sits at position 0, and the earlier phone
        // request sits at 1.
        assertEquals("Bank Account", ((TextView) history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.method)).getText().toString());
        assertEquals("PAYTM", ((TextView) history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.method)).getText().toString());

        ((EditText) withdraw.findViewById(R.id.etAmount)).setText("500");
        withdraw.findViewById(R.id.btn).performClick();
        // Same amount as the bank request that succeeded, so only the lowered balance can make
        // this one fail.
        TestSupport.idleUntil("balance spent", () -> "Insufficient Balance".equals(TestSupport.snackbarText(withdraw)));
    }

    @Test
    public void supportChatSendsTextAndPictures() throws Exception {
        // Registers the provider under the authority "picked", so that the chat can open the
        // picture URI handed back below.
        Robolectric.setupContentProvider(PickedFilesProvider.class, "picked");
        TestSupport.logInNewUser();
        ActivityController<ChatSupport> controller = Robolectric.buildActivity(ChatSupport.class).setup();
        ChatSupport chat = controller.get();
        TestSupport.idleUntil("no conversation", () -> chat.findViewById(R.id.no_conv).getVisibility() == View.VISIBLE);
        ListView list = chat.findViewById(R.id.list);

        // Clicked once with an empty box; the later wait for exactly one message shows that this
        // click adds nothing.
        chat.findViewById(R.id.send_var).performClick();
        ((EditText) chat.findViewById(R.id.msg1)).setText("My video does not play");
        chat.findViewById(R.id.send_var).performClick();
        TestSupport.idleUntil("message", () -> list.getAdapter().getCount() == 1);
        // With a null convertView the adapter inflates a fresh row, so its views can be checked
        // without laying the ListView out.
        View mine = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.dance1).getVisibility());
        assertEquals("My video does not play", ((TextView) mine.findViewById(R.id.message_text)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.no_conv).getVisibility());

        chat.findViewById(R.id.img_upload).performClick();
        // The picker is answered by hand: the intent the chat started for a result is fed back
        // with RESULT_OK and the provider's URI, which must reveal the preview.
        Intent pick = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PickedFilesProvider.uri("screen.png")));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.preview_lay).getVisibility());
        chat.findViewById(R.id.send_var).performClick();
        // Sending the picture must both add a second message and hide the preview again.
        TestSupport.idleUntil("picture", () -> list.getAdapter().getCount() == 2
                && chat.findViewById(R.id.preview_lay).getVisibility() == View.GONE);
        View picture = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.msg_img).getVisibility());

        // The first chat is paused, stopped and destroyed before a new one sends a third message.
        // The old list staying under three checks that the destroyed screen no longer receives
        // conversation updates.
        controller.pause().stop().destroy();
        ChatSupport again = Robolectric.buildActivity(ChatSupport.class).setup().get();
        ListView againList = again.findViewById(R.id.list);
        ((EditText) again.findViewById(R.id.msg1)).setText("Thanks");
        again.findViewById(R.id.send_var).performClick();
        TestSupport.idleUntil("third message", () -> againList.getAdapter().getCount() == 3);
        assertTrue("the closed chat stopped listening", list.getAdapter().getCount() < 3);
    }
}
