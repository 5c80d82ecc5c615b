package com.lanmenia.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Test
    public void keepsTheEmailAndOpensHome() {
        SignUpActivity activity = Robolectric.setupActivity(SignUpActivity.class);
        ((EditText) activity.findViewById(R.id.email)).setText(" student@example.com ");
        activity.findViewById(R.id.signup).performClick();

        assertEquals("student@example.com", PreferenceManager.getDefaultSharedPreferences(activity).getString("email", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusesAnEmptyEmail() {
        SignUpActivity activity = Robolectric.setupActivity(SignUpActivity.class);
        ((EditText) activity.findViewById(R.id.email)).setText("  ");
        activity.findViewById(R.id.signup).performClick();

        assertEquals("Enter your email", ShadowToast.getTextOfLatestToast());
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("email", null));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
