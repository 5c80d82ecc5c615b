package com.lanmenia.english;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the host parts a screen needs, reads what it shows, and lets the app's main thread run until it has an answer. */
public class Screens {

    /** Starts Picasso's provider, which Android starts from the manifest, so that Picasso.get() works. */
    public static void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lanmenia.english.com.squareup.picasso");
    }

    /** The texts of the visible TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs the main looper, in steps of 100 ms, until done holds or ten seconds pass. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The app gave no answer in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper, as waitFor does, until its clock has moved on by millis. */
    public static void runFor(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        waitFor(() -> SystemClock.uptimeMillis() >= end);
    }

    /**
     * Checks that a request failing from the start showed its toast once, was tried again only after
     * a pause, and not any more once the screen was destroyed.
     */
    public static void assertRetriedAfterAPauseUntilDestroyed(ActivityController<?> screen) {
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        runFor(2000);
        assertEquals(1, ShadowToast.shownToastCount());
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        screen.destroy();
        runFor(5000);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /** The row view at an adapter position, once the list has scrolled to it and laid it out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
