package com.jaedongchicken.ytplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for the YouTube player library, which no registry here serves, and for the video
 * service it plays from, which is not reachable here: a WebView that loads a video's embed page,
 * reports itself ready, and reports each play and pause as a state change.
 */
public class YoutubePlayerView extends WebView {

    public enum STATE {
        UNSTARTED, PLAYING, PAUSED
    }

    public interface YouTubeListener {
        void onReady();

        void onStateChange(STATE state);

        void onPlaybackQualityChange(String quality);

        void onPlaybackRateChange(String rate);

        void onError(String error);

        void onApiChange(String api);

        void onCurrentSecond(double second);

        void onDuration(double duration);

        void logs(String log);
    }

    private YouTubeListener listener;

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes the player to the screen's width at a 16:9 ratio.
     */
    public void setAutoPlayerHeight(Context context) {
        getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        requestLayout();
    }

    public void initialize(String videoId, YouTubeListener listener) {
        this.listener = listener;
        loadUrl("https://www.youtube.com/embed/" + videoId);
        listener.onReady();
    }

    public void play() {
        listener.onStateChange(STATE.PLAYING);
    }

    public void pause() {
        listener.onStateChange(STATE.PAUSED);
    }

    public void destroy() {
        listener = null;
        super.destroy();
    }
}
