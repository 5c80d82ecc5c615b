/*
 * Checks the home screen. It must open on the free classes tab, and switching tabs must swap
 * fragments and button states. The free tab must sort locally stored free lessons into live,
 * upcoming and previous sections and react to a click according to the section. Empty courses and
 * purchases tables are written once, so the other tabs get an answer with no rows.
 */
package com.lanmenia.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.english.Utils.TinyDb;
import com.lanmenia.english.fragment.FreeFragment;
import com.lanmenia.english.fragment.FullCourseFragment;
import com.lanmenia.english.fragment.MyCourseFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WithServer {

    @BeforeClass
    public static void writeData() throws Exception {
        // With no rows, the courses tab ends with its progress bar GONE and my courses shows its
        // nocourse view, which is what the tab test waits for.
        server.write("courses", StubServer.COURSES);
        server.write("purchases", StubServer.PURCHASES);
    }

    @Before
    public void setUp() {
        Screens.startPicasso();
    }

    /**
     * Returns whatever fragment currently sits in the container, which MainActivity replaces on
     * each tab change.
     */
    private Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void showsThreeTabsWithFreeClassesFirst() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(shown(activity) instanceof FreeFragment);
        assertFalse(activity.findViewById(R.id.tab_free).isEnabled());

        // each tab is left only once the server has answered it
        activity.findViewById(R.id.tab_courses).performClick();
        Screens.waitFor(() -> shown(activity) instanceof FullCourseFragment && shown(activity).getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        activity.findViewById(R.id.tab_mycourses).performClick();
        Screens.waitFor(() -> shown(activity) instanceof MyCourseFragment && shown(activity).getView().findViewById(R.id.nocourse).getVisibility() == View.VISIBLE);
        assertTrue(activity.findViewById(R.id.tab_free).isEnabled());
        assertFalse(activity.findViewById(R.id.tab_mycourses).isEnabled());
    }

    @Test
    public void freeClassesListsTheFreeLessonsInThreeSections() {
        TinyDb tinyDb = new TinyDb(org.robolectric.RuntimeEnvironment.getApplication());
        // The seventh argument picks the section: 1 is live, 0 upcoming and 2 previous, as the row
        // order asserted below shows.
        tinyDb.insertData("Speaking Live", "pdf", "desc", "0", "https://courses.example/a.png", "https://www.youtube.com/watch?v=live01", "1", "today", "1");
        tinyDb.insertData("Grammar Soon", "pdf", "desc", "0", "https://courses.example/b.png", "https://www.youtube.com/watch?v=soon02", "0", "20 Dec 18:00", "2");
        tinyDb.insertData("Vocabulary Past", "pdf", "desc", "0", "https://courses.example/c.png", "https://youtu.be/past03", "2", "yesterday", "3");
        // Paid Lesson has 1 in its fourth field where the others have 0, and it must not appear in
        // the free list.
        tinyDb.insertData("Paid Lesson", "pdf", "desc", "1", "https://courses.example/d.png", "https://youtu.be/paid04", "1", "today", "4");

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = shown(activity).getView().findViewById(R.id.liverecycle);
        // Six rows: three section headers and three lessons, one per section. The live header
        // carries the count of live lessons, here 1.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Live Now: 1 Class Live"), Screens.texts(Screens.row(list, 0)));
        assertEquals("Speaking Live", Screens.texts(Screens.row(list, 1)).get(0));
        assertEquals(Arrays.asList("Upcoming·"), Screens.texts(Screens.row(list, 2)));
        // Upcoming rows show their time as well, while the previous row shows only its title.
        assertEquals(Arrays.asList("Grammar Soon", "20 Dec 18:00"), Screens.texts(Screens.row(list, 3)));
        assertEquals(Arrays.asList("Previous Classes·"), Screens.texts(Screens.row(list, 4)));
        assertEquals(Arrays.asList("Vocabulary Past"), Screens.texts(Screens.row(list, 5)));

        // Each section reacts to a click in its own way: live opens CoursePlayer, upcoming only
        // shows a toast, and previous opens YoutubeViewActivity with the stored link.
        Screens.row(list, 1).performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoursePlayer.class.getName(), live.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=live01", live.getStringExtra("link"));
        assertEquals("1", live.getStringExtra("lessonid"));

        Screens.row(list, 3).performClick();
        assertEquals("Lesson not started yet", ShadowToast.getTextOfLatestToast());

        Screens.row(list, 5).performClick();
        Intent previous = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeViewActivity.class.getName(), previous.getComponent().getClassName());
        assertEquals("https://youtu.be/past03", previous.getStringExtra("link"));
    }
}
