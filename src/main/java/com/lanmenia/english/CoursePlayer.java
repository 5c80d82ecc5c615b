/*
 * Plays a lesson video in an embedded YouTube player and lets the viewer post short chat messages
 * about it. The link comes from the launching Intent or, when that has none, from a local lookup
 * by title and course id, and it is reduced to a video id before the player starts. Each sent
 * message is added to the on-screen list at once and posted to the server with the lesson id and
 * the stored email, and the send button stays locked for 2.5 seconds. The player is paused in
 * onPause and released in onDestroy.
 */
package com.lanmenia.english;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.lanmenia.english.Adapter.ChatAdapter;
import com.lanmenia.english.Utils.TinyDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoursePlayer extends AppCompatActivity {
    EditText textdata;
    ImageView imageView;
    Intent prev;
    String lessonid;
    RecyclerView recyclerView;
    /**
     * The adapter gets this same list object, so a message added here shows after
     * notifyDataSetChanged, and nothing in this class reloads earlier messages.
     */
    ArrayList<String> mesg = new ArrayList<>();
    ChatAdapter chatAdapter;
    YoutubePlayerView youtubePlayerView;
    String courseid;
    String descr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_player);
        TinyDb tinyDb=new TinyDb(CoursePlayer.this);
        tinyDb.getWritableDatabase();
        textdata=findViewById(R.id.editText4);
        imageView=findViewById(R.id.imageView2);
        prev = getIntent();
        String title=prev.getStringExtra("title");
        lessonid=prev.getStringExtra("lessonid");
        courseid=prev.getStringExtra("courseid");
        TextView titletv=findViewById(R.id.title_tv);
        titletv.setText(title);
        TextView watching=findViewById(R.id.watching);
        // nextInt(1350) yields 0 to 1349, so the count shown is a random number from 150 to 1499,
        // chosen once per onCreate.
        int viewers=new Random().nextInt(1350)+150;
        watching.setText(viewers+" Watching");
        String link=prev.getStringExtra("link");
        // The local lookup runs only when the Intent carries no link, and its result goes straight
        // to getKey.
        if (link == null) {
            link = tinyDb.getVideoLink(title,courseid);
        }
        youtubePlayerView = findViewById(R.id.youtubePlayerView);
        youtubePlayerView.setAutoPlayerHeight(this);
        youtubePlayerView.initialize(getKey(link), new YoutubePlayerView.YouTubeListener() {
            @Override
            public void onReady() {
                // Both onReady and an UNSTARTED state call play, so playback begins whichever
                // happens.
                youtubePlayerView.play();
            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {
                if (state == YoutubePlayerView.STATE.UNSTARTED) {
                    // Start playback when loaded.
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
            public void onApiChange(String s) {

            }

            @Override
            public void onCurrentSecond(double v) {

            }

            @Override
            public void onDuration(double v) {

            }

            @Override
            public void logs(String log) {

            }

            @Override
            public void onError(String s) {

            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The trimmed text must be at least 2 characters, so a single character or only
                // spaces gets a toast instead.
                if (textdata.getText().toString().trim().length() > 1) {
                    // Only the timer turns the button back on, not the server reply, so a slow or
                    // failing request does not keep it locked.
                    imageView.setClickable(false);
                    imageView.setEnabled(false);
                    // The list gets the trimmed text while the server gets the text as typed, and
                    // the field is cleared only after the send call has taken its value.
                    mesg.add(textdata.getText().toString().trim());
                    StartTimer();
                    SendDataToServer(textdata.getText().toString());
                    textdata.setText("");
                    chatAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(CoursePlayer.this, "Enter Text First", Toast.LENGTH_SHORT).show();
                }

            }
        });

        recyclerView=findViewById(R.id.recyclerView2);
        recyclerView.setLayoutManager(new LinearLayoutManager(CoursePlayer.this));
        recyclerView.setHasFixedSize(true);
        chatAdapter=new ChatAdapter(CoursePlayer.this,mesg);
        recyclerView.setAdapter(chatAdapter);
        // Orientation is checked once here, and in landscape the title, chat list, input and send
        // button are made invisible, leaving the player.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            titletv.setVisibility(View.INVISIBLE);
            textdata.setVisibility(View.INVISIBLE);

            // code for landscape mode
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            titletv.setVisibility(View.VISIBLE);
            textdata.setVisibility(View.VISIBLE);
            // code for portrait mode
        }


    }

    // Re-enables the send button after a short delay.
    private void StartTimer() {
        // 2500 ms total with 1000 ms ticks, and the ticks do nothing, so only onFinish matters.
        new CountDownTimer(2500,1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                imageView.setClickable(true);
                imageView.setEnabled(true);
            }
        }.start();
    }

    private void SendDataToServer(final String message) {

        StringRequest request = new StringRequest(Request.Method.POST, "https://courses.example/english/postcomment.php",
                new Response.Listener<String>() {
                    // The reply body is ignored, since the message is already shown locally.
                    @Override
                    public void onResponse(String response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This runs once per failed attempt, and the retry sends the same message this
                // call captured, so the on-screen list is not added to again.
                Toast.makeText(getApplicationContext(), "Slow internet connection... Customizing your feed.", Toast.LENGTH_SHORT).show();
                Log.e("eroore", error.toString());
                // send it again after a pause, unless the screen has closed meanwhile
                MyApp.getInstance().retryLater(CoursePlayer.this, new Runnable() {
                    @Override
                    public void run() {
                        SendDataToServer(message);
                    }
                });
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<String, String>();
                params.put("lesson",lessonid);
                // The email is read each time Volley builds the body, and without a stored email
                // the literal "not found" is sent as the user.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(CoursePlayer.this);
                String email=pref.getString("email","not found");
                params.put("message",message);
                params.put("user",email);
                return params;
            }
        };
        // With caching off, every send and retry goes over the network.
        request.setShouldCache(false);
        MyApp.getInstance().addToRequestQueue(request);
    }

    // Extracts the video id from a YouTube URL, or returns the input unchanged if none is found.
    private String getKey(String youtubeUrl) {
        // The lookbehind accepts any of the listed prefixes, plain or percent-encoded, and the
        // match runs until #, &, ? or a newline, so text containing watch?v=abc&t=5 yields abc.
        // With no match the whole input is returned, so a bare id passes through.
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";

        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youtubeUrl);

        if(matcher.find()){
            return matcher.group();
        } else {
            return youtubeUrl;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // onResume below only calls super, so nothing in this class restarts playback after this
        // pause.
        youtubePlayerView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released here, and this class does not use it after this point.
        youtubePlayerView.destroy();
    }
}
