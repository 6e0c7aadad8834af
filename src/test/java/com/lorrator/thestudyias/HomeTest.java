/*
 * A single Robolectric test checks that the dashboard fills its contact details, greeting and
 * banner slider from the test server. It also checks that pressing the home tab stops the slider's
 * auto-advance timer, and that each of the six home tiles starts the expected screen.
 */
package com.lorrator.thestudyias;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrator.thestudyias.Activities.Auth.LoginActivity;
import com.lorrator.thestudyias.Activities.Course.OurCoursesActivity;
import com.lorrator.thestudyias.Activities.DailyQuiz.DailyQuizActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.FreeVideo.FreeVideoCategoryActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.KnowledgePathshala;
import com.lorrator.thestudyias.Activities.TestSeries.TestSeriesLanding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeLoadsFromServerAndTilesOpenTheirScreens() throws Exception {
        TestSupport.server();
        // Snapshot of the threads alive before the activity exists, so the threads that setup
        // creates can be told apart from them.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TextView email = activity.findViewById(R.id.cont_email);
        ViewPager slider = activity.findViewById(R.id.slider_pager);
        TestSupport.idleUntil("contact and banners", () -> email.getText().toString().equals("help@coaching.example") && slider.getAdapter() != null);
        assertEquals("9000000001", ((TextView) activity.findViewById(R.id.cont_phone)).getText().toString());
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals("Hello", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        List<Thread> sliderTimers = new ArrayList<>(Thread.getAllStackTraces().keySet());
        // Keeps only the new threads whose names start with Timer-, the default name of a
        // java.util.Timer thread. Exactly one must exist: the slider's timer.
        sliderTimers.removeIf(thread -> before.contains(thread) || !thread.getName().startsWith("Timer-"));
        assertEquals(1, sliderTimers.size());
        // Pressing the home tab must stop the timer of the slider shown so far. The wait ends only
        // when that thread is no longer alive.
        activity.findViewById(R.id.home_tab).performClick();
        TestSupport.idleUntil("the old slider's timer to stop", () -> !sliderTimers.get(0).isAlive());

        RecyclerView tiles = activity.findViewById(R.id.rv_courses);
        // The tile at position i must start screens[i], so reordering the tiles means reordering
        // this array to match.
        Class<?>[] screens = {OurCoursesActivity.class, LoginActivity.class, DailyQuizActivity.class,
                FreeVideoCategoryActivity.class, KnowledgePathshala.class, TestSeriesLanding.class};
        for (int i = 0; i < screens.length; i++) {
            TestSupport.clickRow(tiles, i, R.id.card_item);
            assertEquals(screens[i].getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
        }
    }
}
