/*
 * Shows lessons in a RecyclerView, one detail_row card per entry of the list passed in, filling
 * two text views from each LessonModel's title and time. RecyclerView calls onCreateViewHolder to
 * inflate a row and wrap it in RecyclerHolder, then onBindViewHolder to fill it for a position,
 * and getItemCount to learn how many rows exist.
 */
package com.lanmenia.english.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.english.R;
import com.lanmenia.english.Utils.LessonModel;

import java.util.ArrayList;

public class CourseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private Context context ;
        /**
         * The constructor replaces this with the caller's list, and the adapter keeps that same
         * object, so getItemCount and every bind see the caller's later edits.
         */
        ArrayList<LessonModel> list = new ArrayList<>();

        public CourseDetailAdapter(Context context, ArrayList<LessonModel> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * Inflate View
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; parent is still
            // passed so the row gets layout params that fit it.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_row, parent,false);
            return new RecyclerHolder(v);
        }

        /**
         * Set RecyclerHolder
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder builds only RecyclerHolder, whatever the
            // viewType.
            RecyclerHolder Holder = (RecyclerHolder) holder;
            Holder.textView.setText(list.get(position).getTitle());
            Holder.tv1.setText(list.get(position).getTime());
            Holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        /**
         * Holder for array list
         */
        public class RecyclerHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            public CardView cardView;
            public TextView tv1;

            public RecyclerHolder(View view) {
                super(view);
                textView = view.findViewById(R.id.textviewtime);
                tv1 = view.findViewById(R.id.textviewtime1);
                cardView = view.findViewById(R.id.carview);



            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

    }
