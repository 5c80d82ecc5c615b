/*
 * Lists the courses returned for the email stored in default SharedPreferences, plus their lessons
 * grouped into live, upcoming and previous sections. onCreateView resets the fields and posts that
 * email. parseJson records each returned course id and CourseModel; when there is at least one, it
 * calls populateData, which keeps only the rows of three TinyDb cursors whose courseid is among
 * those ids. Both RecyclerViews are bound, and the progress bar hidden, after a fixed 2.5 second
 * timer. With no courses, the nocourse view is shown instead.
 */
package com.lanmenia.english.fragment;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanmenia.english.Adapter.MyCourseAdapter;
import com.lanmenia.english.MyApp;
import com.lanmenia.english.R;
import com.lanmenia.english.Utils.AdapterSectionRecycler;
import com.lanmenia.english.Utils.Child;
import com.lanmenia.english.Utils.CourseModel;
import com.lanmenia.english.Utils.SectionHeader;
import com.lanmenia.english.Utils.TinyDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCourseFragment extends Fragment {
    AdapterSectionRecycler adapterRecycler;
    RecyclerView recyclerView,courserecycle;
    TinyDb tinydb;
    SQLiteDatabase db;
    /**
     * These lists are fields, so they survive a recreated view. Each must be cleared in
     * onCreateView, or a second load would append duplicate sections and courses.
     */
    ArrayList<CourseModel> courselist= new ArrayList<>();
    List<SectionHeader> sections= new ArrayList<>();
    /**
     * Course ids from the response. populateData keeps a cursor row only if its courseid string
     * equals one of these, compared through List.contains.
     */
    ArrayList<String> paidid= new ArrayList<>();
    ArrayList<String> lessonid= new ArrayList<>();
    ProgressBar progressBar;
    TextView nocourse;
    public MyCourseFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.free_fragment, container, false);
        lessonid.clear();
        sections.clear();
        paidid.clear();
        courselist.clear();
        nocourse= view.findViewById(R.id.nocourse);
        tinydb= new TinyDb(getContext());
        db= tinydb.getWritableDatabase();
        // The request is only queued here; its listener runs later and uses progressBar, nocourse
        // and the two RecyclerViews, which are looked up below.
        getCourse();
        progressBar= view.findViewById(R.id.progress_circular);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView= view.findViewById(R.id.liverecycle);
        courserecycle= view.findViewById(R.id.courserecycle);
        return view;
    } private void populateData(){
        Log.e("asdasd",paidid.toString());
        List<Child> livenow = new ArrayList<>();
        Cursor cursor= tinydb.getAllLiveCourse();
        if (cursor.moveToFirst()){
            do {
                // Rows are filtered here rather than in the query: a row is kept only when its
                // courseid is in paidid, so with paidid ["4"] a row with courseid "7" is skipped.
                // Every named column must exist, since getColumnIndex gives -1 otherwise.
                if (paidid.contains(cursor.getString(cursor.getColumnIndex("courseid")))){
                    livenow.add(new Child(cursor.getString(cursor.getColumnIndex("lessonid")),cursor.getString(cursor.getColumnIndex("title")),cursor.getString(cursor.getColumnIndex("pdflink")),cursor.getString(cursor.getColumnIndex("description")),cursor.getString(cursor.getColumnIndex("courseid")),cursor.getString(cursor.getColumnIndex("coverimage")),cursor.getString(cursor.getColumnIndex("youtube")),cursor.getString(cursor.getColumnIndex("flag")),cursor.getString(cursor.getColumnIndex("datetime"))));
                }
            }while (cursor.moveToNext());
        }
        cursor.close();
        // The header counts only the kept rows, so two matches give "Live Now: 2 Class Live".
        sections.add(new SectionHeader(livenow, "Live Now: "+livenow.size()+" Class Live"));

        List<Child> upcoming = new ArrayList<>();
        Cursor cursor1= tinydb.getAllUpcomingCourse();
        if (cursor1.moveToFirst()){
            do {
                if (paidid.contains(cursor1.getString(cursor1.getColumnIndex("courseid")))){
                    upcoming.add(new Child(cursor1.getString(cursor1.getColumnIndex("lessonid")),cursor1.getString(cursor1.getColumnIndex("title")),cursor1.getString(cursor1.getColumnIndex("pdflink")),cursor1.getString(cursor1.getColumnIndex("description")),cursor1.getString(cursor1.getColumnIndex("courseid")),cursor1.getString(cursor1.getColumnIndex("coverimage")),cursor1.getString(cursor1.getColumnIndex("youtube")),cursor1.getString(cursor1.getColumnIndex("flag")),cursor1.getString(cursor1.getColumnIndex("datetime"))));
                }
            }while (cursor1.moveToNext());
        }
        cursor1.close();
        sections.add(new SectionHeader(upcoming, "Upcoming·"));

        List<Child> previous = new ArrayList<>();
        Cursor cursor2= tinydb.getAllPreviousCourse();
        if (cursor2.moveToFirst()){
            do {
                if (paidid.contains(cursor2.getString(cursor2.getColumnIndex("courseid")))){
                    previous.add(new Child(cursor2.getString(cursor2.getColumnIndex("lessonid")),cursor2.getString(cursor2.getColumnIndex("title")),cursor2.getString(cursor2.getColumnIndex("pdflink")),cursor2.getString(cursor2.getColumnIndex("description")),cursor2.getString(cursor2.getColumnIndex("courseid")),cursor2.getString(cursor2.getColumnIndex("coverimage")),cursor2.getString(cursor2.getColumnIndex("youtube")),cursor2.getString(cursor2.getColumnIndex("flag")),cursor2.getString(cursor2.getColumnIndex("datetime"))));
                }
            }while (cursor2.moveToNext());
        }
        cursor2.close();
        sections.add(new SectionHeader(previous, "Previous Classes·"));
        // The adapters are attached only when this 2500 ms countdown finishes. Its 1000 ms ticks
        // do nothing, so the lists appear about 2.5 seconds after populateData runs, even though
        // the sections are already built.
        new CountDownTimer(2500, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // show the list and remove progress bar
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setHasFixedSize(true);
                adapterRecycler = new AdapterSectionRecycler(getActivity(), sections);
                recyclerView.setAdapter(adapterRecycler);
                adapterRecycler.notifyDataSetChanged();
                courserecycle.setLayoutManager(new LinearLayoutManager(getContext()));
                courserecycle.setAdapter(new MyCourseAdapter(getActivity(), courselist));
                progressBar.setVisibility(View.INVISIBLE);
            }
        }.start();

    }
    private void getCourse(){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://courses.example/english/getpaidcourse.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseJson(response);
                Log.e("mycourse",response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MyApp.getInstance(), "Slow internet connection... Customizing your feed.", Toast.LENGTH_SHORT).show();
                Log.e("eroore",error.toString());

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The email is read when Volley builds the request body; when none is stored, an
                // empty string is sent.
                SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance());
                params.put("email",sharedPreferences.getString("email",""));
                return params;
            }
        };
        MyApp.getInstance().addToRequestQueue(stringRequest);
    }
    private void parseJson(String response)  {
        try {
            JSONObject mainObjects= new JSONObject(response);
            JSONArray jsonArray= mainObjects.getJSONArray("result");
            for (int i=0;i<jsonArray.length();i++){
                JSONObject object= jsonArray.getJSONObject(i);
                // Each element yields a course id, an "sno" value and a CourseModel whose id comes
                // from "course_id". Any missing key throws JSONException and skips to the catch
                // block, so the timer never starts and no adapter is set.
                paidid.add(object.getString("course_id"));
                lessonid.add(object.getString("sno"));
                courselist.add(new CourseModel(object.getString("course_id"),object.getString("title"),object.getString("description"),object.getString("duration"),object.getString("price"),object.getString("thumbnail"),object.getString("start"),object.getString("end")));
            }
            // populateData runs only for a non-empty result. An empty array hides the progress bar
            // and shows the nocourse view instead.
            if (paidid.size()>0){
                populateData();
            }else {
                progressBar.setVisibility(View.INVISIBLE);
                nocourse.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // On malformed JSON the progress bar is hidden and a toast is shown, while the
            // nocourse view keeps the visibility the layout gives it.
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(MyApp.getInstance(), "Could not load the courses", Toast.LENGTH_SHORT).show();
        }

    }
}
