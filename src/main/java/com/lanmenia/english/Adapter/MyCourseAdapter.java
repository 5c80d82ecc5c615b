/*
 * Shows the user's courses as mycourse_row cards with a thumbnail, a title and a button, and opens
 * CourseViewActivity for a course when its card, image or button is tapped. Each of the three
 * listeners builds the same intent from the CourseModel at the bound position, carrying seven
 * extras that CourseViewActivity reads by key. RecyclerView drives the adapter: onCreateViewHolder
 * inflates and wraps a row, onBindViewHolder fills it and wires the taps, and getItemCount gives
 * the row count from the caller's list.
 */
package com.lanmenia.english.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.english.CourseViewActivity;
import com.lanmenia.english.R;
import com.lanmenia.english.Utils.CourseModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private Context context ;
        /**
         * The constructor overwrites this with the caller's list, so both sides then share one
         * list object.
         */
        ArrayList<CourseModel> list = new ArrayList<>();

        public MyCourseAdapter(Context context, ArrayList<CourseModel> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * Inflate View
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passes parent for layout params but leaves the attaching to RecyclerView, hence
            // false.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycourse_row, parent,false);
            return new RecyclerHolder(v);
        }

        /**
         * Set RecyclerHolder
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            RecyclerHolder Holder = (RecyclerHolder) holder;
            // Picasso loads the thumbnail URL asynchronously and sets it into the row's image view
            // when it is ready.
            Picasso.get().load(list.get(position).getThumbnail()).into(Holder.imageView);
            Holder.textView.setText(list.get(position).getTitle());
            // The label is set again on every bind, so any text from the layout is replaced by
            // this one.
            Holder.buybutton.setText("Watch Now");
            // The card, image and button listeners are copies of one another. A change to the
            // extras must be made in all three so that every tap opens the course the same way.
            Holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These keys must match the ones CourseViewActivity reads with getStringExtra,
                    // 'desciption' among them.
                    Intent intent = new Intent(context, CourseViewActivity.class);
                    intent.putExtra("courseid", list.get(position).getCourseid());
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("desciption", list.get(position).getDesciption());
                    intent.putExtra("duration", list.get(position).getDuration());
                    intent.putExtra("price", list.get(position).getPrice());
                    intent.putExtra("thumbnail", list.get(position).getThumbnail());
                    intent.putExtra("start", list.get(position).getStart());
                    context.startActivity(intent);
                }
            });
            // The image has its own listener and opens the same course as the card.
            Holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CourseViewActivity.class);
                    intent.putExtra("courseid", list.get(position).getCourseid());
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("desciption", list.get(position).getDesciption());
                    intent.putExtra("duration", list.get(position).getDuration());
                    intent.putExtra("price", list.get(position).getPrice());
                    intent.putExtra("thumbnail", list.get(position).getThumbnail());
                    intent.putExtra("start", list.get(position).getStart());
                    context.startActivity(intent);
                }
            });
            // The button, labelled 'Watch Now' above, starts the same CourseViewActivity intent.
            Holder.buybutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CourseViewActivity.class);
                    intent.putExtra("courseid", list.get(position).getCourseid());
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("desciption", list.get(position).getDesciption());
                    intent.putExtra("duration", list.get(position).getDuration());
                    intent.putExtra("price", list.get(position).getPrice());
                    intent.putExtra("thumbnail", list.get(position).getThumbnail());
                    intent.putExtra("start", list.get(position).getStart());
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Holder for array list
         */
        public class RecyclerHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            /**
             * A RelativeLayout with id carview serves as the clickable card.
             */
            public RelativeLayout cardView;
            public ImageView imageView,bookmark;
            public Button buybutton;


            public RecyclerHolder(View view) {
                super(view);
                // grid_item_image and grid_item_label hold the thumbnail and title, and button14
                // is the 'Watch Now' button.
                imageView = view.findViewById(R.id.grid_item_image);
                textView = view.findViewById(R.id.grid_item_label);
                buybutton = view.findViewById(R.id.button14);
                cardView =  view.findViewById(R.id.carview);

            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

    }
