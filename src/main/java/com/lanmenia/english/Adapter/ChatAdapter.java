/*
 * Feeds a RecyclerView with one chat_row per string in a list, showing each string in the row's
 * message TextView. onCreateViewHolder inflates a row and wraps it in a RecyclerHolder, which
 * looks up that TextView once; onBindViewHolder then sets its text from the list entry at the
 * given position.
 */
package com.lanmenia.english.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.english.R;

import java.util.ArrayList;

/**
 * Lists the chat messages sent from CoursePlayer, one row each.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private Context context ;
        ArrayList<String> list = new ArrayList<>();

        public ChatAdapter(Context context, ArrayList<String> list) {
            this.context = context;
            // Keeps the caller's list itself, not a copy, so messages the caller adds later are
            // counted and bound once the adapter is notified.
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_row, parent,false);
            return new RecyclerHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            RecyclerHolder Holder = (RecyclerHolder) holder;
            Holder.textView.setText(list.get(position));
        }

        public class RecyclerHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public RecyclerHolder(View view) {
                super(view);
                textView = view.findViewById(R.id.message);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

    }
