/*
 * Builds CoursePlayer from an intent with a title, a YouTube watch link carrying a t parameter,
 * and lesson id 1. It then checks playback in the WebView, posting a chat message to the server's
 * comments table, retrying a failed post, refusing a too-short message, and the landscape layout.
 */
package com.lanmenia.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CoursePlayerTest extends WithServer {

    private CoursePlayer start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayer.class)
                .putExtra("title", "Speaking Live")
                .putExtra("link", "https://www.youtube.com/watch?v=live01&t=5")
                .putExtra("lessonid", "1");
        return Robolectric.buildActivity(CoursePlayer.class, intent).setup().get();
    }

    @Test
    public void playsTheLessonAndPostsChatMessages() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("email", "student@example.com").commit();
        CoursePlayer activity = start();
        assertEquals("Speaking Live", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        String watching = ((TextView) activity.findViewById(R.id.watching)).getText().toString();
        assertTrue(watching, watching.matches("\\d+ Watching"));
        // The watch link must be loaded as the embed URL for its v value, with the t parameter
        // dropped.
        assertEquals("https://www.youtube.com/embed/live01", shadowOf((WebView) activity.findViewById(R.id.youtubePlayerView)).getLastLoadedUrl());

        EditText text = activity.findViewById(R.id.editText4);
        View send = activity.findViewById(R.id.imageView2);
        text.setText("Hello teacher");
        send.performClick();
        RecyclerView chat = activity.findViewById(R.id.recyclerView2);
        assertEquals("Hello teacher", Screens.texts(Screens.row(chat, 0)).get(0));
        // After a send, the input is cleared and the button disabled; advancing the main looper's
        // clock by 2500 ms must enable the button again.
        assertEquals("", text.getText().toString());
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(send.isEnabled());
        // The post finishes asynchronously, so the test waits for a comments row holding the
        // lesson id, the text and the stored email, separated by tabs.
        Screens.waitFor(() -> server.read("comments").contains("1\tHello teacher\tstudent@example.com"));
    }

    @Test
    public void sendsAFailedMessageAgainAfterAPauseUntilTheScreenCloses() throws Exception {
        // A directory named comments.tsv keeps the server from storing a comment, so every post
        // fails. It is deleted at the end so later tests can write the file again.
        Files.deleteIfExists(server.data.resolve("comments.tsv"));
        Files.createDirectory(server.data.resolve("comments.tsv"));
        // A second screen is built from the first one's intent because the retry check needs an
        // ActivityController, which start does not return.
        ActivityController<CoursePlayer> screen = Robolectric.buildActivity(CoursePlayer.class, start().getIntent()).setup();
        ((EditText) screen.get().findViewById(R.id.editText4)).setText("Hello teacher");
        screen.get().findViewById(R.id.imageView2).performClick();
        Screens.assertRetriedAfterAPauseUntilDestroyed(screen);
        Files.delete(server.data.resolve("comments.tsv"));
    }

    @Test
    public void refusesAMessageShorterThanTwoCharacters() {
        CoursePlayer activity = start();
        ((EditText) activity.findViewById(R.id.editText4)).setText(" a ");
        activity.findViewById(R.id.imageView2).performClick();

        // " a " is one character once trimmed, under the minimum of two, so only the toast appears
        // and the chat list stays empty.
        assertEquals("Enter Text First", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView2)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsOnlyTheVideo() {
        // Under the land qualifier, the chat list, send button, title and input are INVISIBLE
        // rather than GONE, while the player stays VISIBLE.
        CoursePlayer activity = start();
        for (int id : new int[]{R.id.recyclerView2, R.id.imageView2, R.id.title_tv, R.id.editText4}) {
            assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.youtubePlayerView).getVisibility());
    }
}
