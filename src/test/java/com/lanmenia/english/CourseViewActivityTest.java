/*
 * Checks that CourseViewActivity lists the lessons of the course named in its intent and hands a
 * chosen lesson to CoursePlayer. It also checks that a failed lesson load is tried again after a
 * pause until the screen is destroyed. The lessons table is rewritten before every test, because
 * the retry test deletes its file.
 */
package com.lanmenia.english;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.english.Utils.TinyDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CourseViewActivityTest extends WithServer {

    @Before
    public void writeData() throws Exception {
        server.write("lessons", StubServer.LESSONS,
                "4\tInterview Answers\tpdf\tdesc\t1\thttps://courses.example/i.png\thttps://youtu.be/int04\t2\t12 Dec 18:00",
                "6\tWriting Emails\tpdf\tdesc\t2\thttps://courses.example/w.png\thttps://youtu.be/eml06\t0\t5 Jan 18:00");
    }

    @Test
    public void listsTheCourseLessonsAndPlaysTheVideoStoredForOne() {
        Screens.startPicasso();
        // Stores lesson 4 locally through TinyDb with the same fields as its server row. The
        // player started by the click below must load the embed URL for the link stored here.
        new TinyDb(RuntimeEnvironment.getApplication()).insertData("Interview Answers", "pdf", "desc", "1", "https://courses.example/i.png", "https://youtu.be/int04", "2", "12 Dec 18:00", "4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseViewActivity.class)
                .putExtra("courseid", "1").putExtra("title", "Spoken English for Jobs")
                .putExtra("desciption", "Interviews and office English").putExtra("thumbnail", "https://courses.example/jobs.png");
        CourseViewActivity activity = Robolectric.buildActivity(CourseViewActivity.class, intent).setup().get();
        RecyclerView lessons = activity.findViewById(R.id.coursedetailrecycle);
        Screens.waitFor(() -> lessons.getAdapter() != null);

        // Only course 1's lesson appears; Writing Emails, with 2 in the fifth field, is left out.
        assertEquals(Arrays.asList("Spoken English for Jobs", "Interviews and office English", "Interview Answers", "12 Dec 18:00"),
                Screens.texts(activity.findViewById(android.R.id.content)));
        // The click goes to the row's time view, not to the row itself. It must start CoursePlayer
        // with that lesson's title and id.
        Screens.row(lessons, 0).findViewById(R.id.textviewtime).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoursePlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("Interview Answers", player.getStringExtra("title"));
        assertEquals("4", player.getStringExtra("lessonid"));
        CoursePlayer playing = Robolectric.buildActivity(CoursePlayer.class, player).setup().get();
        assertEquals("https://www.youtube.com/embed/int04", shadowOf((WebView) playing.findViewById(R.id.youtubePlayerView)).getLastLoadedUrl());
    }

    @Test
    public void triesAFailedLoadAgainAfterAPauseUntilTheScreenCloses() throws Exception {
        Screens.startPicasso();
        // Deleting lessons.tsv makes the lesson request fail, which drives the retry path; the
        // @Before method writes the file again for the next test.
        Files.delete(server.data.resolve("lessons.tsv"));
        ActivityController<CourseViewActivity> screen = Robolectric.buildActivity(CourseViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseViewActivity.class).putExtra("courseid", "1")).setup();
        Screens.assertRetriedAfterAPauseUntilDestroyed(screen);
    }
}
