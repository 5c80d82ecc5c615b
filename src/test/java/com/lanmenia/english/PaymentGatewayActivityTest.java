package com.lanmenia.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import paymentgateway.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
public class PaymentGatewayActivityTest {

    private PaymentGatewayActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentGatewayActivity.class)
                .putExtra("courseid", "1").putExtra("title", "Spoken English for Jobs").putExtra("price", "499");
        return Robolectric.buildActivity(PaymentGatewayActivity.class, intent).setup().get();
    }

    private static void setGatewayPaid(boolean paid) throws ReflectiveOperationException {
        Field field = PaymentGateway.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.setBoolean(null, paid);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        setGatewayPaid(false);
    }

    @Test
    public void showsTheCourseAndThatTheGatewayAnsweredUnpaid() {
        PaymentGatewayActivity activity = start();
        assertEquals(Arrays.asList("Spoken English for Jobs", "INR 499", "Pay"), Screens.texts(activity.findViewById(android.R.id.content)));

        activity.findViewById(R.id.pay).performClick();
        assertEquals("Payment not completed", ((TextView) activity.findViewById(R.id.status)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closesOnceTheGatewayAnswersPaid() throws ReflectiveOperationException {
        PaymentGatewayActivity activity = start();
        setGatewayPaid(true);
        activity.findViewById(R.id.pay).performClick();

        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
