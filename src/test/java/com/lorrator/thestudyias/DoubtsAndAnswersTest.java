/*
 * Robolectric tests drive the course-11 doubt and answer-submission screens end to end against the
 * test server. A freshly logged-in user is given a purchase of course 11, and each screen is built
 * from the intent the previous screen started. Every step waits on a visible result, such as a
 * field error, a sheet heading or a list count, before going on. The doubt test covers validation,
 * add, edit, a server-side answer and delete. The answer test covers opening the question PDF,
 * validation, an unreadable pick, a two-file submission and opening the teacher's reply. After
 * each server-side change, pausing and resuming the list activity is what makes the list load
 * again.
 */
package com.lorrator.thestudyias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.MyCourse.AnswerSubmit.ImageFullScreenActivity;
import com.lorrator.thestudyias.Activities.MyCourse.AnswerSubmit.QuestionActivity;
import com.lorrator.thestudyias.Activities.MyCourse.AnswerSubmit.SubmitAnswerActivity;
import com.lorrator.thestudyias.Activities.MyCourse.AnswerSubmit.SubmitAnswerResponseActivity;
import com.lorrator.thestudyias.Activities.MyCourse.Doubt.DoubtActivity;
import com.lorrator.thestudyias.Activities.MyCourse.Doubt.DoubtAddEditActivity;
import com.lorrator.thestudyias.Activities.MyCourse.Doubt.DoubtResponseActivity;
import com.lorrator.thestudyias.Activities.PdfWebView.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DoubtsAndAnswersTest {

    /**
     * Builds the launch intent every screen here needs. It carries extra "id" set to 11, the same
     * course the user is given a purchase of, so the server returns that course's doubts and
     * questions.
     */
    private static Intent forCourse(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", 11);
    }

    /**
     * Reads the heading of the most recent dialog, which serves as the success signal after a
     * submit. It returns null when there is no dialog yet or the latest one has no mainHeading
     * view, so an unrelated dialog makes the check false instead of throwing.
     */
    private static String latestSheetHeading() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || d.findViewById(R.id.mainHeading) == null ? null : ((TextView) d.findViewById(R.id.mainHeading)).getText().toString();
    }

    @Test
    public void doubtIsAddedEditedAnsweredAndDeleted() throws Exception {
        // The purchase is registered for this user's email before the activity is set up, because
        // setup starts the first load of the course's doubts.
        String email = TestSupport.logInNewUser();
        TestSupport.server().addCoursePurchase(email, 11);
        ActivityController<DoubtActivity> controller = Robolectric.buildActivity(DoubtActivity.class, forCourse(DoubtActivity.class)).setup();
        DoubtActivity doubts = controller.get();
        doubts.findViewById(R.id.addBtn).performClick();
        DoubtAddEditActivity add = Robolectric.buildActivity(DoubtAddEditActivity.class, TestSupport.nextStarted(doubts)).setup().get();
        // Submitting with an empty description must be refused with an error on the field, and no
        // success sheet appears.
        add.findViewById(R.id.btn).performClick();
        assertEquals("Please Input Description", ((EditText) add.findViewById(R.id.etDescription)).getError().toString());
        ((EditText) add.findViewById(R.id.etDescription)).setText("What is the basic structure?");
        add.findViewById(R.id.btn).performClick();
        TestSupport.idleUntil("added", () -> "Doubt Added".equals(latestSheetHeading()));

        // Pausing and then resuming makes DoubtActivity fetch its list again; without it the newly
        // added doubt would not reach the adapter.
        controller.pause().resume();
        RecyclerView list = doubts.findViewById(R.id.recycler_view);
        TestSupport.idleUntil("doubt listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // While a doubt has no answer, tapping its edit area opens the editor, and the editor's
        // intent carries the current description.
        TestSupport.clickRow(list, 0, R.id.editLay);
        // The row's date is the day the doubt was created, compared with today's date as the test
        // helper formats it.
        assertEquals(TestSupport.today(), ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dateTv)).getText().toString());
        DoubtAddEditActivity edit = Robolectric.buildActivity(DoubtAddEditActivity.class, TestSupport.nextStarted(doubts)).setup().get();
        assertEquals("What is the basic structure?", ((EditText) edit.findViewById(R.id.etDescription)).getText().toString());
        ((EditText) edit.findViewById(R.id.etDescription)).setText("What limits the basic structure?");
        edit.findViewById(R.id.btn).performClick();
        TestSupport.idleUntil("updated", () -> "Doubt Updated".equals(latestSheetHeading()));

        // Answering on the server changes what the same edit-area tap does. Once a response
        // exists, the tap opens DoubtResponseActivity with the answer text in extra "response"
        // instead of the editor.
        TestSupport.server().answerDoubts(email, "Kesavananda Bharati, 1973.");
        controller.pause().resume();
        // Waits until the reloaded row shows the edited description, so the row clicked next is
        // the answered doubt.
        TestSupport.idleUntil("answered", () -> ((TextView) list.findViewHolderForAdapterPosition(0) .itemView.findViewById(R.id.description)).getText().toString().startsWith("What limits"));
        TestSupport.clickRow(list, 0, R.id.editLay);
        Intent response = TestSupport.nextStarted(doubts);
        assertEquals(DoubtResponseActivity.class.getName(), response.getComponent().getClassName());
        assertEquals("Kesavananda Bharati, 1973.", response.getStringExtra("response"));

        // Delete first asks for confirmation in a dialog. Only that dialog's delete button removes
        // the doubt, after which the list must reload to zero rows.
        TestSupport.clickRow(list, 0, R.id.deleteLay);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteBtn).performClick();
        TestSupport.idleUntil("deleted", () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void answerWithTwoFilesIsSubmittedAndTheTeachersReplyOpens() throws Exception {
        // Registers the fake picker provider under authority "picked", so the content URIs built
        // by PickedFilesProvider.uri resolve during this test.
        Robolectric.setupContentProvider(PickedFilesProvider.class, "picked");
        String email = TestSupport.logInNewUser();
        TestSupport.server().addCoursePurchase(email, 11);
        ActivityController<QuestionActivity> controller = Robolectric.buildActivity(QuestionActivity.class, forCourse(QuestionActivity.class)).setup();
        QuestionActivity questions = controller.get();
        RecyclerView list = questions.findViewById(R.id.recycler_view);
        // The server lists two questions for course 11; row 0 is used for every step after this.
        TestSupport.idleUntil("questions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Tapping the card body opens the question's PDF in the app's WebView screen, not the
        // answer form.
        TestSupport.clickRow(list, 0, R.id.mainCardView);
        Intent pdf = TestSupport.nextStarted(questions);
        assertEquals(WebView.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getStringExtra("assignment_url").endsWith("/media/document.pdf"));

        TestSupport.clickRow(list, 0, R.id.actionLay);
        Intent submitIntent = TestSupport.nextStarted(questions);
        assertEquals(SubmitAnswerActivity.class.getName(), submitIntent.getComponent().getClassName());
        SubmitAnswerActivity submit = Robolectric.buildActivity(SubmitAnswerActivity.class, submitIntent).setup().get();
        // With no text and no files yet, the submit is refused with a snackbar.
        submit.findViewById(R.id.btn).performClick();
        TestSupport.idleUntil("refused", () -> "Please Input Answer".equals(TestSupport.snackbarText(submit)));

        // Request code 101 with RESULT_OK and a single data URI feeds the form as if the picker
        // had returned one file. Because revoked.pdf makes the provider throw on open, the submit
        // fails with a message naming that file.
        submit.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(PickedFilesProvider.uri("revoked.pdf")));
        submit.findViewById(R.id.btn).performClick();
        TestSupport.idleUntil("unreadable", () -> "Cannot Read revoked.pdf".equals(TestSupport.snackbarText(submit)));
        // Removes the unreadable file at position 0, so the next submission carries only the two
        // readable picks.
        submit.onDelete(0);

        // A multi-select result arrives as ClipData rather than as the intent's data. The form
        // must add each item, giving two rows: one PDF and one PNG.
        ClipData picked = ClipData.newRawUri("files", PickedFilesProvider.uri("notes.pdf"));
        picked.addItem(new ClipData.Item(PickedFilesProvider.uri("diagram.png")));
        Intent pickedFiles = new Intent();
        pickedFiles.setClipData(picked);
        submit.onActivityResult(101, Activity.RESULT_OK, pickedFiles);
        assertEquals(2, ((RecyclerView) submit.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        ((EditText) submit.findViewById(R.id.etDescription)).setText("It limits Parliament's power to amend.");
        submit.findViewById(R.id.btn).performClick();
        TestSupport.idleUntil("submitted", () -> "Answer Submitted".equals(latestSheetHeading()));

        // After a submit, the question row's status reads Submitted once the list has reloaded.
        controller.pause().resume();
        TestSupport.idleUntil("Submitted", () -> list.findViewHolderForAdapterPosition(0) != null
                && ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.statusTv)).getText().toString().equals("Submitted"));

        // Adds a teacher reply on the server, passing 301, a text and an image file name. The row
        // status then becomes Replied, and the same action area opens the response screen instead
        // of the submit form.
        TestSupport.server().addTeacherResponse(email, 301, "Well argued.", "image.png");
        controller.pause().resume();
        TestSupport.idleUntil("Replied", () -> ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.statusTv)).getText().toString().equals("Replied"));
        TestSupport.clickRow(list, 0, R.id.actionLay);
        Intent viewIntent = TestSupport.nextStarted(questions);
        assertEquals(SubmitAnswerResponseActivity.class.getName(), viewIntent.getComponent().getClassName());
        SubmitAnswerResponseActivity view = Robolectric.buildActivity(SubmitAnswerResponseActivity.class, viewIntent).setup().get();
        // The teacher section becomes visible only once the reply has loaded. The student's two
        // submitted files are listed in their own list, apart from the teacher's files.
        TestSupport.idleUntil("response", () -> view.findViewById(R.id.teacherResponseLay).getVisibility() == View.VISIBLE);
        assertEquals("Well argued.", ((TextView) view.findViewById(R.id.etTeacherDescription)).getText().toString());
        RecyclerView mine = view.findViewById(R.id.recyclerViewStudent);
        assertEquals(2, mine.getAdapter().getItemCount());

        // Tapping the teacher's file opens a dialog of choices. Its preview option opens the image
        // full screen, with the file name as the toolbar title.
        TestSupport.clickRow(view.findViewById(R.id.recyclerViewTeacher), 0, R.id.mainLay);
        ShadowDialog.getLatestDialog().findViewById(R.id.previewLay).performClick();
        Intent image = TestSupport.nextStarted(view);
        assertEquals(ImageFullScreenActivity.class.getName(), image.getComponent().getClassName());
        ImageFullScreenActivity full = Robolectric.buildActivity(ImageFullScreenActivity.class, image).setup().get();
        assertEquals("image.png", ((TextView) full.findViewById(R.id.toolbar_label)).getText().toString());
    }
}
