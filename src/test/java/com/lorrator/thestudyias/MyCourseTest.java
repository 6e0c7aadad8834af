/*
 * Robolectric tests walk a logged-in owner of course 11 from My Course into its live classes and
 * recorded videos, and check that a guest is sent to login. openOwnedCourse is the shared setup:
 * it logs in a new user, records the purchase, then opens the only category and its only course.
 * The live-class test checks the chat's send rules, and that a closed chat or a destroyed screen
 * stops receiving messages. The recorded-class test checks that each watch-time report lowers the
 * remaining views by one, down to zero and no further, and that the server keeps the spent count.
 */
package com.lorrator.thestudyias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.Auth.LoginActivity;
import com.lorrator.thestudyias.Activities.MyCourse.LiveClass.LiveClassActivity;
import com.lorrator.thestudyias.Activities.MyCourse.LiveClass.LiveClassOverview;
import com.lorrator.thestudyias.Activities.MyCourse.MyCourseActivity;
import com.lorrator.thestudyias.Activities.MyCourse.MyCourseSubActivity;
import com.lorrator.thestudyias.Activities.MyCourse.RecordedClass.CourseVideoOverviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCourseTest {

    /** A new user who owns course 11 opens My Course, its category and the course's row. */
    private static MyCourseSubActivity openOwnedCourse() throws Exception {
        // The purchase is added before MyCourseActivity is set up, so its first load already lists
        // exactly one category.
        String email = TestSupport.logInNewUser();
        TestSupport.server().addCoursePurchase(email, 11);
        MyCourseActivity myCourse = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        RecyclerView categories = myCourse.findViewById(R.id.my_course_recycler);
        TestSupport.idleUntil("categories", () -> categories.getAdapter() != null);
        assertEquals(1, categories.getAdapter().getItemCount());
        TestSupport.clickRow(categories, 0, R.id.card_item);
        Intent sub = TestSupport.nextStarted(myCourse);
        assertEquals(MyCourseSubActivity.class.getName(), sub.getComponent().getClassName());
        MyCourseSubActivity courses = Robolectric.buildActivity(MyCourseSubActivity.class, sub).setup().get();
        RecyclerView list = courses.findViewById(R.id.my_course_sub_recycler);
        TestSupport.idleUntil("courses", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        return courses;
    }

    @Test
    public void guestIsSentToLogin() throws Exception {
        // There is no login here, so the screen must start LoginActivity instead of loading
        // courses.
        TestSupport.server();
        MyCourseActivity myCourse = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(myCourse).getComponent().getClassName());
    }

    @Test
    public void liveClassChatSendsMessagesWithAvatars() throws Exception {
        MyCourseSubActivity courses = openOwnedCourse();
        TestSupport.clickRow(courses.findViewById(R.id.my_course_sub_recycler), 0, R.id.live_btn);
        Intent live = TestSupport.nextStarted(courses);
        assertEquals(LiveClassActivity.class.getName(), live.getComponent().getClassName());
        LiveClassActivity classes = Robolectric.buildActivity(LiveClassActivity.class, live).setup().get();
        RecyclerView list = classes.findViewById(R.id.live_class_adapter);
        TestSupport.idleUntil("classes", () -> list.getAdapter() != null);
        TestSupport.clickRow(list, 0, R.id.class_card);
        Intent open = TestSupport.nextStarted(classes);
        assertEquals(LiveClassOverview.class.getName(), open.getComponent().getClassName());
        // Appends System.nanoTime to class_title, making the class title unique to this run. Both
        // overview screens below are built from this same intent, so they share that title.
        open.putExtra("class_title", open.getStringExtra("class_title") + " No. " + System.nanoTime());

        ActivityController<LiveClassOverview> controller = Robolectric.buildActivity(LiveClassOverview.class, open).setup();
        LiveClassOverview overview = controller.get();
        assertEquals("Going On", ((TextView) overview.findViewById(R.id.live_time)).getText().toString());
        // The page WebView must not let file URLs reach any origin.
        assertFalse(((WebView) overview.findViewById(R.id.webview)).getSettings().getAllowUniversalAccessFromFileURLs());
        overview.findViewById(R.id.live_chat_btn_lay).performClick();
        ListView messages = overview.findViewById(R.id.list);
        // Keeps the adapter from the first chat opening. After the chat is closed and reopened,
        // that adapter must stop receiving, so its count is still 0 after a message is sent.
        ListAdapter closed = messages.getAdapter();
        overview.findViewById(R.id.close_img).performClick();
        overview.findViewById(R.id.live_chat_btn_lay).performClick();

        overview.findViewById(R.id.msg).performClick();
        Dialog keyboard = ShadowDialog.getLatestDialog();
        // Sending with an empty field must do nothing; only the second send, with text, adds a
        // row.
        keyboard.findViewById(R.id.send_var).performClick();
        ((EditText) keyboard.findViewById(R.id.msg1)).setText("When is the next test?");
        keyboard.findViewById(R.id.send_var).performClick();
        TestSupport.idleUntil("message", () -> messages.getAdapter() != null && messages.getAdapter().getCount() > 0);
        assertEquals("the empty message was not sent", 1, messages.getAdapter().getCount());
        // Builds row 0 directly from the adapter to check the sender name, the trimmed text and
        // that an avatar drawable was set.
        View row = messages.getAdapter().getView(0, null, messages);
        assertEquals("Asha Rao", ((TextView) row.findViewById(R.id.message_user)).getText().toString());
        assertEquals("When is the next test?", ((TextView) row.findViewById(R.id.message_text)).getText().toString().trim());
        assertNotNull(((ImageView) row.findViewById(R.id.abc)).getDrawable());
        assertEquals("the chat opened first stopped listening", 0, closed.getCount());

        // Destroying the first overview must detach its chat listener. A message sent from a
        // second overview, built from the same intent, reaches the new list (two rows), while the
        // old list stays below two.
        controller.pause().stop().destroy();
        LiveClassOverview other = Robolectric.buildActivity(LiveClassOverview.class, open).setup().get();
        other.findViewById(R.id.live_chat_btn_lay).performClick();
        ListView otherMessages = other.findViewById(R.id.list);
        other.findViewById(R.id.msg).performClick();
        Dialog otherKeyboard = ShadowDialog.getLatestDialog();
        ((EditText) otherKeyboard.findViewById(R.id.msg1)).setText("Thank you");
        otherKeyboard.findViewById(R.id.send_var).performClick();
        TestSupport.idleUntil("second message", () -> otherMessages.getAdapter().getCount() == 2);
        assertTrue("the closed screen stopped listening", messages.getAdapter().getCount() < 2);
    }

    @Test
    public void recordedClassCountsViewsUntilTheLimit() throws Exception {
        MyCourseSubActivity courses = openOwnedCourse();
        TestSupport.clickRow(courses.findViewById(R.id.my_course_sub_recycler), 0, R.id.recorded_btn);
        CourseVideoOverviewActivity first = Robolectric.buildActivity(CourseVideoOverviewActivity.class, TestSupport.nextStarted(courses)).setup().get();
        RecyclerView videos = first.findViewById(R.id.course_videos_recycler);
        TestSupport.idleUntil("videos", () -> videos.getAdapter() != null);
        // The course has two recorded videos. The first starts with three views left, passed on in
        // the video_views extra.
        assertEquals(2, videos.getAdapter().getItemCount());
        TestSupport.clickRow(videos, 0, R.id.course_vid_lay);
        Intent video = TestSupport.nextStarted(first);
        assertEquals(3, video.getIntExtra("video_views", 0));

        CourseVideoOverviewActivity player = Robolectric.buildActivity(CourseVideoOverviewActivity.class, video).setup().get();
        TextView remaining = player.findViewById(R.id.remaining_views);
        assertEquals("3 Views", remaining.getText().toString());
        assertFalse(((WebView) player.findViewById(R.id.webview)).getSettings().getAllowUniversalAccessFromFileURLs());
        // The page calls into the activity through the JavaScript interface named Interface. The
        // test invokes that interface's sendViews(float) by reflection, as the page would.
        Object page = Shadows.shadowOf((WebView) player.findViewById(R.id.webview)).getJavascriptInterface("Interface");
        // Each report of 300 lowers the remaining count by one: 3 becomes 2, then 1, then 0.
        for (int left = 2; left >= 0; left--) {
            page.getClass().getMethod("sendViews", float.class).invoke(page, 300f);
            String expected = left + " Views";
            TestSupport.idleUntil(expected, () -> remaining.getText().toString().equals(expected));
        }

        // A fourth report after reaching 0 must not go below zero. TestSupport.settle runs before
        // the check so that any queued update would already show.
        page.getClass().getMethod("sendViews", float.class).invoke(page, 300f);
        TestSupport.settle();
        assertEquals("past the limit the count stays", "0 Views", remaining.getText().toString());

        // Rebuilding the list from the first screen's intent loads it again from the server. The
        // reopened video still shows 0 views and its views layout, so the spent count was kept
        // beyond the earlier screen.
        CourseVideoOverviewActivity list = Robolectric.buildActivity(CourseVideoOverviewActivity.class, first.getIntent()).setup().get();
        RecyclerView refreshed = list.findViewById(R.id.course_videos_recycler);
        TestSupport.idleUntil("videos", () -> refreshed.getAdapter() != null);
        TestSupport.clickRow(refreshed, 0, R.id.course_vid_lay);
        CourseVideoOverviewActivity spent = Robolectric.buildActivity(CourseVideoOverviewActivity.class, TestSupport.nextStarted(list)).setup().get();
        assertEquals("0 Views", ((TextView) spent.findViewById(R.id.remaining_views)).getText().toString());
        assertEquals(View.VISIBLE, spent.findViewById(R.id.course_views_lay_video).getVisibility());
    }
}
