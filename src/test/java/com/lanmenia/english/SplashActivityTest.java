package com.lanmenia.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.preference.PreferenceManager;

import com.lanmenia.english.Utils.TinyDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends WithServer {

    private void writeLessons() throws Exception {
        server.write("lessons", StubServer.LESSONS,
                "1\tSpeaking Live\tpdf\tdesc\t0\thttps://courses.example/a.png\thttps://youtu.be/live01\t1\ttoday",
                "4\tInterview Answers\tpdf\tdesc\t1\thttps://courses.example/b.png\thttps://youtu.be/int04\t2\tyesterday");
    }

    private List<String> storedLessons() {
        List<String> rows = new ArrayList<>();
        Cursor cursor = new TinyDb(RuntimeEnvironment.getApplication()).GetAllTable();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(cursor.getColumnIndex("lessonid")) + " " + cursor.getString(cursor.getColumnIndex("title"))
                    + " " + cursor.getString(cursor.getColumnIndex("courseid")) + " " + cursor.getString(cursor.getColumnIndex("youtube")));
        }
        cursor.close();
        return rows;
    }

    @Test
    public void replacesTheLocalLessonsWithTheServersAndOpensSignUpForANewUser() throws Exception {
        new TinyDb(RuntimeEnvironment.getApplication()).insertData("Old Lesson", "", "", "0", "", "", "1", "", "9");
        writeLessons();
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);

        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Arrays.asList("1 Speaking Live 0 https://youtu.be/live01", "4 Interview Answers 1 https://youtu.be/int04"), storedLessons());
        assertEquals(SignUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void undoesAnAnswerMissingAFieldAndAsksAgain() throws Exception {
        server.write("lessons", "sno\ttitle", "1\tSpeaking Live");
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);

        Screens.waitFor(() -> ShadowToast.shownToastCount() == 1);
        writeLessons();
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(2, storedLessons().size());
    }

    @Test
    public void readsTopicsByPageTypeAndArticles() {
        TinyDb tinyDb = new TinyDb(RuntimeEnvironment.getApplication());
        tinyDb.getWritableDatabase().execSQL("INSERT INTO book_table (lessonid, topic, pagetype) VALUES ('1', 'Verbs', 'first'), ('2', 'Idioms', 'third')");
        assertEquals(Arrays.asList("Verbs"), tinyDb.getAllTopic());
        assertEquals(Arrays.asList("Verbs"), tinyDb.getBookSummaryList());
        assertEquals(0, tinyDb.getVideoList().size());
        assertEquals(1, tinyDb.getArticle("0").getCount());
    }

    @Test
    public void retriesAfterANetworkErrorThenOpensHomeForASignedUpUser() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("email", "student@example.com").commit();
        Files.deleteIfExists(server.data.resolve("lessons.tsv"));
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);

        Screens.waitFor(() -> "Slow internet connection... Customizing your feed.".equals(ShadowToast.getTextOfLatestToast()));
        writeLessons();
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(2, storedLessons().size());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
