/*
 * Robolectric tests cover the library screens against the test server: the library hub and its
 * current-affairs language choice, blogs, downloadable library items, free videos, book reviews
 * and the daily quiz. Each screen is built from the intent its parent started, and a list is only
 * read once its adapter is set. Downloads are checked through Robolectric's DownloadManager shadow
 * by counting queued requests before and after storage permission is granted.
 */
package com.lorrator.thestudyias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.lorrator.thestudyias.Activities.DailyQuiz.DailyQuizActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.Blog.BlogOverviewActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.Blog.OurBlogActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.BookReview.BookReviewsActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.CurrentAffairs.CurrentAffairsActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.CurrentAffairs.CurrentAffairsOverviewActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.FreeVideo.FreeVideoActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.FreeVideo.FreeVideoCategoryActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.FreeVideo.YoutubePlayerActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.KnowledgePathshala;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.OurLibrarySub.OurLibrarySubActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.OurLibrarySub.OurLibrarySubOverviewActivity;
import com.lorrator.thestudyias.Activities.PdfWebView.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Returns the list only once its adapter is attached, which marks the end of the screen's
     * server load. Callers can then click rows or count items.
     */
    private static RecyclerView loaded(Activity activity, int listId) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        TestSupport.idleUntil("list", () -> list.getAdapter() != null);
        return list;
    }

    /**
     * Opens current affairs from the library's first row, picks a language in the dialog that
     * appears, and returns the title extra from the first article's intent. It runs twice on the
     * same library activity, so each call relies on the latest dialog being the one its own tap
     * just opened.
     */
    private static String currentAffairsTitle(KnowledgePathshala library, int languageCard) throws Exception {
        TestSupport.clickRow(library.findViewById(R.id.recycler_view), 0, R.id.card_item);
        ShadowDialog.getLatestDialog().findViewById(languageCard).performClick();
        CurrentAffairsActivity news = Robolectric.buildActivity(CurrentAffairsActivity.class, TestSupport.nextStarted(library)).setup().get();
        RecyclerView list = loaded(news, R.id.current_affairs_recycler);
        TestSupport.clickRow(list, 0, R.id.card_current_affairs);
        Intent item = TestSupport.nextStarted(news);
        assertEquals(CurrentAffairsOverviewActivity.class.getName(), item.getComponent().getClassName());
        return item.getStringExtra("title");
    }

    /**
     * Counts the requests the shadow DownloadManager has received so far. Tests compare this
     * against a value taken before the action, not against zero.
     */
    private static int downloadsQueued() {
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        return Shadows.shadowOf(downloads).getRequestCount();
    }

    @Test
    public void libraryShowsBuiltInAndServerSectionsAndCurrentAffairsByLanguage() throws Exception {
        TestSupport.server();
        KnowledgePathshala library = Robolectric.buildActivity(KnowledgePathshala.class).setup().get();
        // Row 0 must be current affairs, because currentAffairsTitle taps row 0.
        assertEquals("four built-in sections and the server's one", 5, loaded(library, R.id.recycler_view).getAdapter().getItemCount());
        String english = currentAffairsTitle(library, R.id.english_card);
        String hindi = currentAffairsTitle(library, R.id.hindi_card);
        // The two language cards lead to different article lists, shown by the two first-row
        // titles differing.
        assertEquals("Monetary policy review", english);
        assertEquals("मौद्रिक नीति समीक्षा", hindi);

        OurBlogActivity blogs = Robolectric.buildActivity(OurBlogActivity.class).setup().get();
        TestSupport.clickRow(loaded(blogs, R.id.our_blog_recycler), 0, R.id.card_blog_id);
        BlogOverviewActivity article = Robolectric.buildActivity(BlogOverviewActivity.class, TestSupport.nextStarted(blogs)).setup().get();
        assertEquals("How to read the newspaper", ((TextView) article.findViewById(R.id.blog_title)).getText().toString());
    }

    @Test
    public void sectionItemDownloadsOnlyWithStoragePermission() throws Exception {
        TestSupport.server();
        // The sub-screen takes its section from extras: id 1 and a title.
        Intent section = new Intent(RuntimeEnvironment.getApplication(), OurLibrarySubActivity.class).putExtra("id", 1).putExtra("title", "Economy Notes");
        OurLibrarySubActivity items = Robolectric.buildActivity(OurLibrarySubActivity.class, section).setup().get();
        TestSupport.clickRow(loaded(items, R.id.recycler_view), 0, R.id.card_blog_id);
        OurLibrarySubOverviewActivity item = Robolectric.buildActivity(OurLibrarySubOverviewActivity.class, TestSupport.nextStarted(items)).setup().get();
        assertEquals(View.VISIBLE, item.findViewById(R.id.downloadbtn).getVisibility());

        int before = downloadsQueued();
        // Without storage permission the click only requests it. A permission request is recorded
        // and the download count stays unchanged.
        item.findViewById(R.id.downloadbtn).performClick();
        assertTrue(Shadows.shadowOf(item).getLastRequestedPermission().requestedPermissions.length > 0);
        assertEquals(before, downloadsQueued());

        // Granting both storage permissions on the application makes the same click queue exactly
        // one download and show the Download Started snackbar.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        item.findViewById(R.id.downloadbtn).performClick();
        TestSupport.idleUntil("download", () -> "Download Started".equals(TestSupport.snackbarText(item)));
        assertEquals(before + 1, downloadsQueued());
    }

    @Test
    public void freeVideosAndBookReviewsOpenThePlayerOnTheirVideo() throws Exception {
        TestSupport.server();
        FreeVideoCategoryActivity categories = Robolectric.buildActivity(FreeVideoCategoryActivity.class).setup().get();
        TestSupport.clickRow(loaded(categories, R.id.categories_recycler), 0, R.id.card_item);
        FreeVideoActivity videos = Robolectric.buildActivity(FreeVideoActivity.class, TestSupport.nextStarted(categories)).setup().get();
        TestSupport.clickRow(loaded(videos, R.id.free_video_recycler), 0, R.id.you_card_lay);
        Intent play = TestSupport.nextStarted(videos);
        assertEquals(YoutubePlayerActivity.class.getName(), play.getComponent().getClassName());
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, play).setup().get();
        // The test reads which video was loaded from the player's first child, a TextView reading
        // "Video: " followed by the id.
        YouTubePlayerView view = player.findViewById(R.id.player);
        assertEquals("Video: freeVideo001", ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString());

        BookReviewsActivity books = Robolectric.buildActivity(BookReviewsActivity.class).setup().get();
        TestSupport.clickRow(loaded(books, R.id.book_rev_recycler), 0, R.id.you_card_lay);
        // Book reviews reuse the video flow: a row tap starts a screen whose video_id extra is the
        // review's video.
        assertEquals("bookReview01", TestSupport.nextStarted(books).getStringExtra("video_id"));
    }

    @Test
    public void dailyQuizListsQuizzesOpensOneAndDownloadsWhereAllowed() throws Exception {
        TestSupport.server();
        DailyQuizActivity quiz = Robolectric.buildActivity(DailyQuizActivity.class).setup().get();
        RecyclerView list = loaded(quiz, R.id.daily_quiz_recycler);
        // Two quizzes are listed. Only the first shows a download button; the second one's button
        // is GONE.
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping the row opens the quiz PDF in the app's WebView screen, passed in the
        // assignment_url extra.
        TestSupport.clickRow(list, 0, R.id.daily_quiz_click);
        Intent open = TestSupport.nextStarted(quiz);
        assertEquals(WebView.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("assignment_url").endsWith("/media/document.pdf"));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.downloadbtn).getVisibility());

        // Permissions are granted before the click, so the download starts straight away instead
        // of asking for permission.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.downloadbtn).performClick();
        TestSupport.idleUntil("download", () -> "Download Started".equals(TestSupport.snackbarText(quiz)));
    }
}
