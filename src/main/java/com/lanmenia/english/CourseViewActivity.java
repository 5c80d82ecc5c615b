/*
 * Shows one course: its title, thumbnail and description come from the launching intent, and its
 * lesson list is fetched from the server by course id. onCreate stores the extras in fields before
 * calling getCourseData, because the POST parameter is read from courseid when Volley builds the
 * request. A successful reply goes to parseJson, which builds LessonModel rows and only then
 * attaches a CourseViewAdapter to the list; a failed request is handed to MyApp.retryLater to run
 * getCourseData again.
 */
package com.lanmenia.english;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanmenia.english.Adapter.CourseViewAdapter;
import com.lanmenia.english.Utils.LessonModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseViewActivity extends AppCompatActivity {
    Intent previntent;
    String title,courseid,thumbnail,desc,price;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_view);
        previntent = getIntent();
        // These keys match the ones MyCourseAdapter puts, 'desciption' included, and a missing
        // extra gives null.
        courseid = previntent.getStringExtra("courseid");
        title = previntent.getStringExtra("title");
        thumbnail = previntent.getStringExtra("thumbnail");
        desc= previntent.getStringExtra("desciption");
        price = previntent.getStringExtra("price");
        // The request runs asynchronously, so the header views below are filled before any reply
        // is handled.
        getCourseData();

        TextView textView = findViewById(R.id.grid_item_label);
        textView.setText(title);
        ImageView imageView = findViewById(R.id.grid_item_image);
        // noFade shows the loaded thumbnail at once instead of fading it in.
        Picasso.get().load(thumbnail).noFade().into(imageView);
        TextView desct = findViewById(R.id.desc_tv);
        desct.setText(desc);
    }

    private void getCourseData(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://courses.example/english/getlesson.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseJson(response);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Slow internet connection... Retrying...", Toast.LENGTH_SHORT).show();
                Log.e("eroore", error.toString());
                // keep retrying, after a pause each time, until the lessons load or the screen closes
                MyApp.getInstance().retryLater(CourseViewActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        // Each retry builds a fresh request, so courseid is read again at that
                        // time.
                        getCourseData();
                    }
                });


            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it sends the POST and form-encodes this single
                // 'course' field into the body.
                params.put("course", courseid);

                return params;
            }
        };
        MyApp.getInstance().addToRequestQueue(stringRequest);
    }


    private void parseJson(String response){
        ArrayList<LessonModel> lessonModels = new ArrayList<>();
        JSONObject obj = null; //creating an object of json class
        try {
            obj = new JSONObject(response);

            // A reply without a 'result' array throws JSONException and ends up in the catch
            // below.
            JSONArray lessonArray = obj.getJSONArray("result");

            for (int i = 0; i < lessonArray.length(); i++) {
                JSONObject lessonObject = lessonArray.getJSONObject(i);

                // Every element needs lesson_number, lesson_title, lesson_time and course_id. One
                // missing key aborts the whole parse, so no list is shown.
                lessonModels.add(new LessonModel(
                        lessonObject.getString("lesson_number"),
                        lessonObject.getString("lesson_title"),
                        lessonObject.getString("lesson_time"),
                        lessonObject.getString("course_id")
                ));
            }

            RecyclerView recyclerView = findViewById(R.id.coursedetailrecycle);
            // The RecyclerView is set up here, after the data arrives, so until then it has no
            // adapter and shows nothing.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(new CourseViewAdapter(this, lessonModels));
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike a network error, a reply that fails to parse is not retried.
            Toast.makeText(getApplicationContext(), "Could not load the lessons", Toast.LENGTH_SHORT).show();
        }
    }
}
