/*
 * Keeps the running Application in a static field and lazily creates one Volley request queue for
 * the whole app. getInstance returns the object set in onCreate, so it is null until the
 * application has been created.
 */
package com.lanmenia.english;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyApp extends Application {
    private static MyApp instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApp getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    /** Runs retry after a pause, unless the activity has been destroyed meanwhile. */
    public void retryLater(final Activity activity, final Runnable retry) {
        // The handler is bound to the main looper, so retry runs on the UI thread 3000 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isDestroyed()) {
                    retry.run();
                }
            }
        }, 3000);
    }
}
