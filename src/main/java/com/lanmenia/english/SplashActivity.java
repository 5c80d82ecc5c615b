/*
 * Refreshes the local course table at launch and then sends the user to sign-up or to the main
 * screen. onCreate empties TinyDb's table and requests the course list. parseJson writes each
 * returned item through tinyDb.insertData inside one transaction on db, then picks the next screen
 * from Login_Manager. A network error or a reply that fails to parse schedules GetCategories again
 * through retryLater, so the app leaves this screen only once a reply has been stored.
 */
package com.lanmenia.english;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanmenia.english.Utils.Login_Manager;
import com.lanmenia.english.Utils.TinyDb;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    TinyDb tinyDb;
    SQLiteDatabase db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tinyDb = new TinyDb(this);
        // The same writable database is kept in db for the delete below and for the transaction in
        // parseJson.
        db=tinyDb.getWritableDatabase();
        // Old rows are removed before the request is sent, so the table stays empty until a new
        // reply is parsed.
        db.execSQL("delete from "+ TinyDb.TABLE_NAME);
        GetCategories();
    }

    private void GetCategories(){

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://courses.example/english/getdata.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseJson(response);
                        Log.e("res", response);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Slow internet connection... Customizing your feed.", Toast.LENGTH_SHORT).show();
                Log.e("eroore", error.toString());
                retryLater();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                return new HashMap<>();
            }
        };
        // With caching off, every launch and every retry asks the server again rather than reusing
        // a stored reply.
        stringRequest.setShouldCache(false);
        MyApp.getInstance().addToRequestQueue(stringRequest);

    }

    // Asks again after a pause, unless the screen has closed meanwhile (see MyApp.retryLater).
    private void retryLater() {
        MyApp.getInstance().retryLater(this, new Runnable() {
            @Override
            public void run() {
                GetCategories();
            }
        });
    }


    private void parseJson(String response){
        JSONObject obj = null; //creating an object of json class

        try {

            obj = new JSONObject(response);

            // A missing 'result' array throws before the transaction starts, so the catch finds no
            // transaction open.
            JSONArray lessonArray = obj.getJSONArray("result");
            // insert all rows in a single transaction
            db.beginTransaction();

            // Each item must carry all nine keys read below, and a missing one throws mid-loop
            // while the transaction is still open.
            for (int i = 0; i < lessonArray.length(); i++) {
                JSONObject lessonObject = lessonArray.getJSONObject(i);

                tinyDb.insertData(
                        lessonObject.getString("title"),
                        lessonObject.getString("pdflink"),
                        lessonObject.getString("description"),
                        lessonObject.getString("course_id"),
                        lessonObject.getString("thumbnail"),
                        lessonObject.getString("youtube"),
                        lessonObject.getString("live_flag"),
                        lessonObject.getString("datentime"),
                        lessonObject.getString("sno")
                );

            }
            // Marking success before endTransaction commits the inserts; without it,
            // endTransaction rolls them back.
            db.setTransactionSuccessful();
            db.endTransaction();
            tinyDb.AllTable();

            Login_Manager lm = new Login_Manager(SplashActivity.this);
            // Calling finish after either start keeps the splash off the back stack, so Back does
            // not return here.
            if (!lm.isLoggedIn()) {
                startActivity(new Intent(SplashActivity.this, SignUpActivity.class));
                finish();
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // undo the rows of an answer that broke off
            if (db.inTransaction()) {
                // The check is needed because the parse can fail before beginTransaction, when no
                // transaction is open.
                db.endTransaction();
            }
            Toast.makeText(getApplicationContext(), "Slow internet connection... Customizing your feed.", Toast.LENGTH_SHORT).show();
            // The retry issues GetCategories anew, so it also runs through parseJson and the
            // routing above.
            retryLater();
        }
    }
}
