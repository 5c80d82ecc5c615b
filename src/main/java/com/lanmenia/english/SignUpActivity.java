/*
 * Takes an email from the form, trims it, and refuses it with a toast when nothing is left.
 * Otherwise it stores the email under the key "email", starts MainActivity and finishes itself, so
 * going back from MainActivity does not return to this form.
 */
package com.lanmenia.english;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Keeps the user's email in the default SharedPreferences, where Login_Manager and the other
 * screens read it, then opens MainActivity.
 */
public class SignUpActivity extends AppCompatActivity {
    EditText email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        email = findViewById(R.id.email);
        Button signup = findViewById(R.id.signup);
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = email.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(SignUpActivity.this, "Enter your email", Toast.LENGTH_SHORT).show();
                } else {
                    // apply writes to disk in the background, but the in-memory preferences
                    // already hold the value, so screens reading "email" right after see it.
                    PreferenceManager.getDefaultSharedPreferences(SignUpActivity.this).edit().putString("email", text).apply();
                    startActivity(new Intent(SignUpActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }
}
