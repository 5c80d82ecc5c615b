package com.lanmenia.english;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YoutubeViewActivityTest {

    @Test
    public void playsTheRecordedLesson() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubeViewActivity.class)
                .putExtra("link", "https://youtu.be/past03");
        YoutubeViewActivity activity = Robolectric.buildActivity(YoutubeViewActivity.class, intent).setup().get();

        assertEquals("https://www.youtube.com/embed/past03", shadowOf((WebView) activity.findViewById(R.id.youtubePlayerView)).getLastLoadedUrl());
    }
}
