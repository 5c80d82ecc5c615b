/*
 * Checks that CourseIntroActivity shows the course from its intent extras with only that course's
 * lessons. Its buy button must send a user with no stored email to sign-up, and a user with an
 * email to payment with the course id and price. The lessons table is written once for the class
 * on the shared server. The test then waits for the lesson list's adapter, which is set only after
 * the server answers.
 */
package com.lanmenia.english;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CourseIntroActivityTest extends WithServer {

    @BeforeClass
    public static void writeData() throws Exception {
        // Only the rows with 1 in the fifth field belong to course "1". Vocabulary, with 0, must
        // not show, which is why the adapter count expected below is 2.
        server.write("lessons", StubServer.LESSONS,
                "3\tVocabulary\tpdf\tdesc\t0\thttps://courses.example/v.png\thttps://youtu.be/voc03\t2\tyesterday",
                "4\tInterview Answers\tpdf\tdesc\t1\thttps://courses.example/i.png\thttps://youtu.be/int04\t2\t12 Dec 18:00",
                "5\tGroup Discussion\tpdf\tdesc\t1\thttps://courses.example/g.png\thttps://youtu.be/grp05\t0\t22 Dec 18:00");
    }

    @Test
    public void showsTheCourseAndItsLessonsAndBuysForASignedUpUser() {
        Screens.startPicasso();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseIntroActivity.class)
                .putExtra("courseid", "1").putExtra("title", "Spoken English for Jobs")
                .putExtra("desciption", "Interviews and office English").putExtra("price", "499")
                .putExtra("thumbnail", "https://courses.example/jobs.png");
        CourseIntroActivity activity = Robolectric.buildActivity(CourseIntroActivity.class, intent).setup().get();
        RecyclerView lessons = activity.findViewById(R.id.coursedetailrecycle);
        Screens.waitFor(() -> lessons.getAdapter() != null);

        assertEquals(Arrays.asList("Spoken English for Jobs", "BUY : INR 499", "Interviews and office English", "Interview Answers", "12 Dec 18:00"),
                Screens.texts(activity.findViewById(android.R.id.content)));
        assertEquals(2, lessons.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Group Discussion", "22 Dec 18:00"), Screens.texts(Screens.row(lessons, 1)));

        activity.findViewById(R.id.button14).performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // commit writes the email before returning, unlike apply, so the next click already finds
        // a signed-up user.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("email", "student@example.com").commit();
        activity.findViewById(R.id.button14).performClick();
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentGatewayActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("1", payment.getStringExtra("courseid"));
        assertEquals("499", payment.getStringExtra("price"));
    }
}
