/*
 * Shows one course's title, thumbnail, description and price taken from the launching Intent, and
 * fetches the course's lesson list by POST to fill a list once the reply parses. The buy button
 * routes by login state: to sign-up when logged out, or to payment with the course extras passed
 * on. A network failure schedules the same fetch again through the app-wide helper, so the lesson
 * list appears whenever a later attempt succeeds.
 */
package com.lanmenia.english;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.lanmenia.english.Adapter.CourseDetailAdapter;
import com.lanmenia.english.Utils.LessonModel;
import com.lanmenia.english.Utils.Login_Manager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseIntroActivity extends AppCompatActivity {
    String courseid, title, desc, price, thumbnail;
    Intent previntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_intro);
        previntent = getIntent();
        courseid = previntent.getStringExtra("courseid");
        title = previntent.getStringExtra("title");
        thumbnail = previntent.getStringExtra("thumbnail");
        // The key is read with exactly this spelling and written with the same spelling when
        // forwarding to payment, so callers and both uses must agree.
        desc = previntent.getStringExtra("desciption");
        price = previntent.getStringExtra("price");
        // The request is only queued here, and its reply is handled later on the main thread,
        // after setContentView has run, so parseJson can find the list view.
        getCourseData();
        TextView ttl = findViewById(R.id.grid_item_label);
        ttl.setText(title);
        ImageView img = findViewById(R.id.grid_item_image);
        Picasso.get().load(thumbnail).noFade().into(img);
        Button btn = findViewById(R.id.button14);
        // A missing price extra is null, which string concatenation turns into the text "null".
        btn.setText("BUY : INR " + price);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login state is read on each tap rather than once when the screen opened.
                Login_Manager login_manager = new Login_Manager(CourseIntroActivity.this);
                if (!login_manager.isLoggedIn()) {
                    Intent in = new Intent(CourseIntroActivity.this, SignUpActivity.class);
                    startActivity(in);
                } else {
                    Intent in = new Intent(CourseIntroActivity.this, PaymentGatewayActivity.class);
                    in.putExtra("courseid", courseid);
                    in.putExtra("title", title);
                    in.putExtra("desciption", desc);
                    // Duration and start are not known on this screen and are sent as empty
                    // strings, while the other five extras go on as received.
                    in.putExtra("duration", "");
                    in.putExtra("price", price);
                    in.putExtra("thumbnail", thumbnail);
                    in.putExtra("start", "");
                    startActivity(in);
                }
            }
        });
        TextView desc_tv = findViewById(R.id.desc_tv);
        desc_tv.setText(desc);
    }

    private void getCourseData() {
        StringRequest request = new StringRequest(Request.Method.POST, "https://courses.example/english/getlesson.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseJson(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This runs once per failed attempt, so repeated failures repeat the toast and the
                // log line.
                Toast.makeText(getApplicationContext(), "Slow internet connection... Retrying...", Toast.LENGTH_SHORT).show();
                Log.e("eroore", error.toString());
                // try again after a pause, unless the screen has closed meanwhile
                MyApp.getInstance().retryLater(CourseIntroActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        getCourseData();
                    }
                });
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the body, so the course id is read at send
                // time on each attempt.
                params.put("course", courseid);
                return params;
            }
        };
        MyApp.getInstance().addToRequestQueue(request);
    }

    private void parseJson(String json) {
        ArrayList<LessonModel> arr = new ArrayList<LessonModel>();
        try {
            // Expects an object whose "result" array holds objects with lesson_number,
            // lesson_title, lesson_time and course_id, each read as a string, and one missing key
            // throws and drops the whole list.
            JSONObject jsonObject = new JSONObject(json);
            JSONArray result = jsonObject.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject js = result.getJSONObject(i);
                arr.add(new LessonModel(js.getString("lesson_number"), js.getString("lesson_title"), js.getString("lesson_time"), js.getString("course_id")));
            }
            // The adapter is set only after every row has parsed, and an empty array still
            // installs an adapter with no rows.
            RecyclerView rc = findViewById(R.id.coursedetailrecycle);
            rc.setLayoutManager(new LinearLayoutManager(CourseIntroActivity.this));
            rc.setHasFixedSize(true);
            rc.setNestedScrollingEnabled(false);
            rc.setAdapter(new CourseDetailAdapter(CourseIntroActivity.this, arr));
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON schedules no retry, unlike a network error, so the list stays unset.
            Toast.makeText(getApplicationContext(), "Could not load the lessons", Toast.LENGTH_SHORT).show();
        }
    }
}
