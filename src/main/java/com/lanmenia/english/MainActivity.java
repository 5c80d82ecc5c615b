/*
 * Swaps a new fragment into the container view each time one of three tab buttons is pressed.
 * onCreate collects the buttons in index order, gives each a listener that calls showTab with that
 * index, and then shows tab 0. showTab builds the fragment for the index, replaces whatever the
 * container held, and re-enables every button except the chosen one.
 */
package com.lanmenia.english;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanmenia.english.fragment.FreeFragment;
import com.lanmenia.english.fragment.FullCourseFragment;
import com.lanmenia.english.fragment.MyCourseFragment;

/**
 * Home screen with three tabs: free classes, courses and my courses. The open tab's button is
 * disabled.
 */
public class MainActivity extends AppCompatActivity {
    Button[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new Button[]{findViewById(R.id.tab_free), findViewById(R.id.tab_courses), findViewById(R.id.tab_mycourses)};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local because the anonymous listener can capture only
            // effectively final values; each listener then keeps its own index.
            final int tab = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTab(tab);
                }
            });
        }
        showTab(0);
    }

    private void showTab(int tab) {
        Fragment fragment;
        if (tab == 0) {
            fragment = new FreeFragment();
        } else if (tab == 1) {
            fragment = new FullCourseFragment();
        } else {
            fragment = new MyCourseFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setEnabled(i != tab);
        }
    }
}
