/*
 * Checks the my courses tab for a user who bought course 1 and for a user who bought nothing.
 * openMyCourses stores the email, puts four lessons into TinyDb, opens the home screen and
 * switches tab, and the fragment then asks the server for purchases. For the buyer, only lessons
 * of bought courses appear, in three sections, with the bought course opening CourseViewActivity
 * on click. For the other user, the nocourse view shows.
 */
package com.lanmenia.english;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.english.Utils.TinyDb;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyCourseFragmentTest extends WithServer {

    @BeforeClass
    public static void writeData() throws Exception {
        server.write("courses", StubServer.COURSES,
                "1\tSpoken English for Jobs\tInterviews and office English\t6 weeks\t499\thttps://courses.example/jobs.png\t10 Dec 2026\t21 Jan 2027",
                "2\tBusiness Writing\tEmails and reports\t4 weeks\t799\thttps://courses.example/writing.png\t5 Jan 2027\t2 Feb 2027");
        server.write("purchases", StubServer.PURCHASES, "1\tstudent@example.com\t1");
    }

    private MainActivity openMyCourses(String email) {
        Screens.startPicasso();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("email", email).commit();
        TinyDb tinyDb = new TinyDb(RuntimeEnvironment.getApplication());
        // Free Live (course 0) and Writing Emails (course 2) are stored too, so the lists below
        // must leave out both free lessons and lessons of courses not bought.
        tinyDb.insertData("Free Live", "pdf", "desc", "0", "https://courses.example/f.png", "https://youtu.be/fre01", "1", "today", "1");
        tinyDb.insertData("Interview Answers", "pdf", "desc", "1", "https://courses.example/i.png", "https://youtu.be/int04", "1", "today", "4");
        tinyDb.insertData("Office Emails", "pdf", "desc", "1", "https://courses.example/o.png", "https://youtu.be/off07", "2", "yesterday", "7");
        tinyDb.insertData("Writing Emails", "pdf", "desc", "2", "https://courses.example/w.png", "https://youtu.be/eml06", "1", "today", "6");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.tab_mycourses).performClick();
        return activity;
    }

    @Test
    public void listsTheBoughtCoursesAndTheirLessons() {
        MainActivity activity = openMyCourses("student@example.com");
        // The progress circle turning INVISIBLE marks the end of loading, so both lists are read
        // only after it.
        Screens.waitFor(() -> activity.findViewById(R.id.progress_circular).getVisibility() == View.INVISIBLE);
        RecyclerView list = activity.findViewById(R.id.liverecycle);

        // Five rows: three headers plus Interview Answers (live) and Office Emails (previous). The
        // upcoming section has no lesson but its header still shows.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Live Now: 1 Class Live"), Screens.texts(Screens.row(list, 0)));
        assertEquals("Interview Answers", Screens.texts(Screens.row(list, 1)).get(0));
        assertEquals(Arrays.asList("Upcoming·"), Screens.texts(Screens.row(list, 2)));
        assertEquals(Arrays.asList("Previous Classes·"), Screens.texts(Screens.row(list, 3)));
        assertEquals(Arrays.asList("Office Emails"), Screens.texts(Screens.row(list, 4)));

        RecyclerView courses = activity.findViewById(R.id.courserecycle);
        assertEquals(1, courses.getAdapter().getItemCount());
        // Course 2 exists on the server but was not bought, so only course 1 is listed.
        assertEquals(Arrays.asList("Spoken English for Jobs", "Watch Now"), Screens.texts(Screens.row(courses, 0)));
        Screens.row(courses, 0).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseViewActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("courseid"));
        assertEquals("Interviews and office English", course.getStringExtra("desciption"));
    }

    @Test
    public void saysSoWhenNoCourseWasBought() {
        MainActivity activity = openMyCourses("nobody@example.com");
        Screens.waitFor(() -> activity.findViewById(R.id.nocourse).getVisibility() == View.VISIBLE);

        // Even with no purchase, the progress circle must be hidden once nocourse shows.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_circular).getVisibility());
    }
}
