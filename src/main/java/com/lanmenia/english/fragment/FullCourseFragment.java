/*
 * Fetches a course catalogue over HTTP with Volley and lists it in a RecyclerView. onCreateView
 * clears the list and queues the request. The response listener passes the body to parseJson,
 * which turns each element of the "result" array into a CourseModel. It then attaches the layout
 * manager and a PaidFragmentAdapter and hides the progress bar. A failed request only shows a
 * toast and logs the error.
 */
package com.lanmenia.english.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanmenia.english.Adapter.PaidFragmentAdapter;
import com.lanmenia.english.MyApp;
import com.lanmenia.english.R;
import com.lanmenia.english.Utils.CourseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullCourseFragment extends Fragment {
    PaidFragmentAdapter paidFragmentAdapter;
    RecyclerView courserecycle;
    /**
     * This list is a field, so it outlives a recreated view. onCreateView clears it before each
     * fetch so that parseJson does not append onto courses from an earlier load.
     */
    ArrayList<CourseModel> courselist= new ArrayList<>();
    ProgressBar progressBar;


    public FullCourseFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.full_course, container, false);
        courserecycle= view.findViewById(R.id.courserecycle);
        progressBar=view.findViewById(R.id.progressBar);
        courselist.clear();
        getCourse();
        return view;
    }
    private void getCourse(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://courses.example/english/getcourse.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseJson(response);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast is built from the application instance, so it does not depend on the
                // fragment still being attached. This listener leaves the progress bar as it is.
                Toast.makeText(MyApp.getInstance(), "Slow internet connection... Customizing your feed.", Toast.LENGTH_SHORT).show();
                Log.e("eroore",error.toString());

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // No parameters are sent with this request.
                return new HashMap<>();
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
                // getString throws JSONException when any of the eight keys is missing, which
                // jumps to the catch block. Courses parsed before that element stay in courselist,
                // but no adapter is set.
                courselist.add(new CourseModel(object.getString("id"),object.getString("title"),object.getString("description"),object.getString("duration"),object.getString("price"),object.getString("thumbnail"),object.getString("start"),object.getString("end")));
            }
            // The RecyclerView gets its layout manager and adapter only after every element has
            // parsed, so it stays empty until then.
            courserecycle.setLayoutManager(new LinearLayoutManager(getContext()));
            courserecycle.setHasFixedSize(true);
            paidFragmentAdapter= new PaidFragmentAdapter(getActivity(),courselist);
            courserecycle.setAdapter(paidFragmentAdapter);
            progressBar.setVisibility(View.GONE);

        } catch (JSONException e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            Toast.makeText(MyApp.getInstance(), "Could not load the courses", Toast.LENGTH_SHORT).show();
        }

    }
}
