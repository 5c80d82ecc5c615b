/*
 * Shows three sections of lessons from the local TinyDb store in a RecyclerView, built once when
 * the view is created. onCreateView runs three cursor queries in turn and turns each row into a
 * Child. It wraps each list in a SectionHeader with its title and hands the three sections to an
 * AdapterSectionRecycler. The database helper is closed once every row has been copied into
 * memory.
 */
package com.lanmenia.english.fragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.english.R;
import com.lanmenia.english.Utils.AdapterSectionRecycler;
import com.lanmenia.english.Utils.Child;
import com.lanmenia.english.Utils.SectionHeader;
import com.lanmenia.english.Utils.TinyDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no data between loads; every field is reassigned in onCreateView.
 */
public class FreeFragment extends Fragment {
    AdapterSectionRecycler adapterRecycler;
    RecyclerView recyclerView;
    TinyDb tinydb;
    SQLiteDatabase db;
    public FreeFragment() {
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
        tinydb= new TinyDb(getContext());
        db= tinydb.getWritableDatabase();
        recyclerView= view.findViewById(R.id.liverecycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        // Sections are added in a fixed order: live, then upcoming, then previous.
        List<SectionHeader> sections = new ArrayList<>();
        List<Child> livenow = new ArrayList<>();
        // moveToFirst returns false on an empty cursor, so the do-while is skipped and the section
        // is still added with an empty list.
        Cursor cursor= tinydb.getLiveCourse();
        if (cursor.moveToFirst()){
            do {
                // getColumnIndex returns -1 for a column the query does not return, and
                // getString(-1) throws, so all nine named columns must be present. Their order
                // here must match the Child constructor's parameters.
                livenow.add(new Child(cursor.getString(cursor.getColumnIndex("lessonid")),cursor.getString(cursor.getColumnIndex("title")),cursor.getString(cursor.getColumnIndex("pdflink")),cursor.getString(cursor.getColumnIndex("description")),cursor.getString(cursor.getColumnIndex("courseid")),cursor.getString(cursor.getColumnIndex("coverimage")),cursor.getString(cursor.getColumnIndex("youtube")),cursor.getString(cursor.getColumnIndex("flag")),cursor.getString(cursor.getColumnIndex("datetime"))));
            }while (cursor.moveToNext());
        }
        cursor.close();
        // The header embeds the row count, so three rows give "Live Now: 3 Class Live" and an
        // empty cursor gives "Live Now: 0 Class Live".
        sections.add(new SectionHeader(livenow, "Live Now: "+livenow.size()+" Class Live"));

        List<Child> upcoming = new ArrayList<>();
        Cursor cursor1= tinydb.getUpcomingCourse();
        if (cursor1.moveToFirst()){
            do {
                upcoming.add(new Child(cursor1.getString(cursor1.getColumnIndex("lessonid")),cursor1.getString(cursor1.getColumnIndex("title")),cursor1.getString(cursor1.getColumnIndex("pdflink")),cursor1.getString(cursor1.getColumnIndex("description")),cursor1.getString(cursor1.getColumnIndex("courseid")),cursor1.getString(cursor1.getColumnIndex("coverimage")),cursor1.getString(cursor1.getColumnIndex("youtube")),cursor1.getString(cursor1.getColumnIndex("flag")),cursor1.getString(cursor1.getColumnIndex("datetime"))));

            }while (cursor1.moveToNext());
        }
        cursor1.close();
        sections.add(new SectionHeader(upcoming, "Upcoming·"));

        List<Child> previous = new ArrayList<>();
        Cursor cursor2= tinydb.getPreviousCourse();
        if (cursor2.moveToFirst()){
            do {
                previous.add(new Child(cursor2.getString(cursor2.getColumnIndex("lessonid")),cursor2.getString(cursor2.getColumnIndex("title")),cursor2.getString(cursor2.getColumnIndex("pdflink")),cursor2.getString(cursor2.getColumnIndex("description")),cursor2.getString(cursor2.getColumnIndex("courseid")),cursor2.getString(cursor2.getColumnIndex("coverimage")),cursor2.getString(cursor2.getColumnIndex("youtube")),cursor2.getString(cursor2.getColumnIndex("flag")),cursor2.getString(cursor2.getColumnIndex("datetime"))));
            }while (cursor2.moveToNext());
        }
        cursor2.close();
        sections.add(new SectionHeader(previous, "Previous Classes·"));

        adapterRecycler = new AdapterSectionRecycler(getActivity(), sections);
        recyclerView.setAdapter(adapterRecycler);
        // Closing comes after all three cursors are closed and the adapter is set. The Child
        // objects were built from String values already copied out of the cursors.
        tinydb.close();
        return view;
    }
}
