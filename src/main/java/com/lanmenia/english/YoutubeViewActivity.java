/*
 * Plays a single YouTube video taken from the 'link' extra of the launching intent. onCreate
 * reduces the link to a video id with getKey, hands it to YoutubePlayerView.initialize and starts
 * playback from the listener. The lifecycle methods pause the player in the background and destroy
 * it with the activity.
 */
package com.lanmenia.english;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaedongchicken.ytplayer.YoutubePlayerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeViewActivity extends AppCompatActivity {
    YoutubePlayerView youtubePlayerView;
    Intent previntent;
    RecyclerView recyclerView;
    WebView mWebview;
    int previous_value=0;
     String key;
     TextView count,caption,view;
    ImageButton prev,next;
    static int counter=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_view);

        previntent   = getIntent();
        String link = previntent.getStringExtra("link");


        youtubePlayerView = findViewById(R.id.youtubePlayerView);

        youtubePlayerView.setAutoPlayerHeight(this);
        youtubePlayerView.initialize(getKey(link), new YoutubePlayerView.YouTubeListener() {
            @Override
            public void onReady() {
                youtubePlayerView.play();
            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {
                // Calling play on UNSTARTED as well as in onReady lets either event start the
                // video.
                if(state == YoutubePlayerView.STATE.UNSTARTED){
                    youtubePlayerView.play();
                }
            }

            @Override
            public void onPlaybackQualityChange(String s) {

            }


            @Override
            public void onPlaybackRateChange(String s) {

            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onApiChange(String s) {

            }

            @Override
            public void onCurrentSecond(double v) {

            }

            @Override
            public void onDuration(double v) {
            }

            @Override
            public void logs(String s) {

            }
        });
    }

    // Extracts the video id from a YouTube link; returns the input unchanged if none is found
    private String getKey(String url){

        // The lookbehind needs one of the listed prefixes, plain or URL-encoded, right before the
        // id, and the match stops at #, &, ? or a newline. For example, 'watch?v=abc123&t=10'
        // gives 'abc123' and 'youtu.be/xyz?t=5' gives 'xyz'.
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";

        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(url);

        // find takes the first match, so a link holding several prefixes yields the id after the
        // earliest one.
        if(matcher.find()){
            return matcher.group();
        }
        // A string with no known prefix, such as a bare id, is passed to the player as it is.
        return url;
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback while the activity is not in front.
        youtubePlayerView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity goes away; it is not used after this.
        youtubePlayerView.destroy();


    }
}
