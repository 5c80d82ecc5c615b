/*
 * Checks that the courses tab lists every course from the server with its start date and price,
 * and loads the course's picture. A row click must open the intro with the course's extras, and
 * the buy button must lead to sign-up or payment depending on a stored email. The list must also
 * be rebuilt after the fragment's view is destroyed and recreated. The courses table and one image
 * file are written once for the class.
 */
package com.lanmenia.english;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FullCourseFragmentTest extends WithServer {

    @BeforeClass
    public static void writeData() throws Exception {
        server.write("courses", StubServer.COURSES,
                "1\tSpoken English for Jobs\tInterviews and office English\t6 weeks\t499\thttps://courses.example/jobs.png\t10 Dec 2026\t21 Jan 2027",
                "2\tBusiness Writing\tEmails and reports\t4 weeks\t799\thttps://courses.example/english/img/writing.png\t5 Jan 2027\t2 Feb 2027");
        // The image is copied into the server's data so the second course's thumbnail URL, whose
        // path runs through img, can be served and the picture wait below can finish.
        Files.createDirectories(server.data.resolve("img"));
        Files.copy(Path.of("stubs/server/data/img/writing.png"), server.data.resolve("img/writing.png"));
    }

    @Test
    public void listsTheCoursesAndOpensTheIntroOrTheBuyingForASignedUpUser() {
        Screens.startPicasso();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.tab_courses).performClick();
        // instanceof is false for null, so this also waits until the fragment's view has been
        // inflated into the activity.
        Screens.waitFor(() -> activity.findViewById(R.id.courserecycle) instanceof RecyclerView
                && ((RecyclerView) activity.findViewById(R.id.courserecycle)).getAdapter() != null);
        RecyclerView list = activity.findViewById(R.id.courserecycle);

        assertEquals(2, list.getAdapter().getItemCount());
        // The start field "5 Jan 2027" is placed inside a fixed sentence, and the price 799 is
        // shown after "BUY : INR".
        assertEquals(Arrays.asList("Business Writing", "Live Course starts on 5 Jan 2027 \nHurry!! Only limited seats are available", "BUY : INR 799"),
                Screens.texts(Screens.row(list, 1)));
        ImageView picture = Screens.row(list, 1).findViewById(R.id.grid_item_image);
        Screens.waitFor(() -> picture.getDrawable() != null);

        // Clicking the whole row opens the intro, while the row's own buy button below leads to
        // sign-up or payment instead.
        Screens.row(list, 1).performClick();
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseIntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("2", intro.getStringExtra("courseid"));
        assertEquals("Emails and reports", intro.getStringExtra("desciption"));
        assertEquals("799", intro.getStringExtra("price"));
        assertEquals("https://courses.example/english/img/writing.png", intro.getStringExtra("thumbnail"));

        View buy = Screens.row(list, 1).findViewById(R.id.button14);
        buy.performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("email", "student@example.com").commit();
        buy.performClick();
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentGatewayActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("2", payment.getStringExtra("courseid"));
        assertEquals("799", payment.getStringExtra("price"));

        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Detaching and reattaching destroys and recreates the fragment's view while keeping the
        // same fragment, so that instance must fill a new list again.
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        RecyclerView again = activity.findViewById(R.id.courserecycle);
        Screens.waitFor(() -> again.getAdapter() != null);
        assertEquals(2, again.getAdapter().getItemCount());
    }
}
