package com.lanmenia.english.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * A user has signed up once an email is kept in the default SharedPreferences.
 */
public class Login_Manager {
    Context context;

    public Login_Manager(Context context) {
        this.context = context;
    }

    public boolean isLoggedIn() {
        return !PreferenceManager.getDefaultSharedPreferences(context).getString("email", "").isEmpty();
    }
}
