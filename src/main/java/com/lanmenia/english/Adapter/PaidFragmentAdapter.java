/*
 * Shows paid courses as rows with a thumbnail, title, price button and start-date text, and sends
 * taps on a row to other screens. onCreateViewHolder inflates paid_row and wraps it in a
 * RecyclerHolder, which looks up the row's views once. onBindViewHolder fills those views from the
 * CourseModel at that position and attaches three click listeners. A tap on the card or the image
 * opens CourseIntroActivity with seven course extras, while the buy button checks the login state
 * first. The adapter keeps the constructor's list by reference, so changes to that list appear
 * only after the adapter is notified.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.english.CourseIntroActivity;
import com.lanmenia.english.PaymentGatewayActivity;
import com.lanmenia.english.R;
import com.lanmenia.english.SignUpActivity;
import com.lanmenia.english.Utils.CourseModel;
import com.lanmenia.english.Utils.Login_Manager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PaidFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * The empty list set here is replaced by the constructor argument; passing null there would
     * make getItemCount throw.
     */
    ArrayList<CourseModel> list = new ArrayList<>();
    public PaidFragmentAdapter(Context context,ArrayList<CourseModel>list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_row,parent,false);

        return new RecyclerHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        final RecyclerHolder recyclerHolder = (RecyclerHolder)holder;
        // Picasso loads the thumbnail in the background, and a new load into a recycled ImageView
        // replaces any load still pending for it.
        Picasso.get().load(list.get(position).getThumbnail()).into(recyclerHolder.imageView);

        recyclerHolder.textView.setClickable(false);
        recyclerHolder.textView.setText(list.get(position).getTitle());
        // The price is joined as returned by getPrice, so a price of 499 shows "BUY : INR 499".
        recyclerHolder.buybutton.setText("BUY : INR "+ list.get(position).getPrice());
        recyclerHolder.starttime.setText("Live Course starts on "+list.get(position).getStart()+" \nHurry!! Only limited seats are available");

        // Each listener reads the course at the position captured when the row was bound, so after
        // the list changes the rows must be rebound for that position to still match the row on
        // screen.
        recyclerHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These extra keys, including the spelling desciption, must match the keys the
                // receiving screen looks up, so they must stay identical here and in the buy
                // branch.
                Intent intent = new Intent(context,CourseIntroActivity.class);
                intent.putExtra("courseid",list.get(position).getCourseid());
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("desciption",list.get(position).getDesciption());
                intent.putExtra("duration",list.get(position).getDuration());
                intent.putExtra("price",list.get(position).getPrice());
                intent.putExtra("thumbnail",list.get(position).getThumbnail());
                intent.putExtra("start",list.get(position).getStart());
                context.startActivity(intent);
            }
        });

        // The image listener sends the same extras as the card listener, so a tap on either opens
        // the intro screen the same way.
        recyclerHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,CourseIntroActivity.class);
                intent.putExtra("courseid",list.get(position).getCourseid());
                intent.putExtra("title",list.get(position).getTitle());
                intent.putExtra("desciption",list.get(position).getDesciption());
                intent.putExtra("duration",list.get(position).getDuration());
                intent.putExtra("price",list.get(position).getPrice());
                intent.putExtra("thumbnail",list.get(position).getThumbnail());
                intent.putExtra("start",list.get(position).getStart());
                context.startActivity(intent);
            }
        });


        // When isLoggedIn() is false this opens SignUpActivity with no extras. Otherwise the
        // payment screen gets the same course extras the intro screen receives.
        recyclerHolder.buybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A new Login_Manager is built on each tap, so the login state is read when the
                // user taps, not when the row was bound.
                Login_Manager login_manager = new Login_Manager(context);
                if (!login_manager.isLoggedIn() ){

                    Intent intent = new Intent(context,SignUpActivity.class);
                    context.startActivity(intent);
                }
                else{
                    Intent intent = new Intent(context, PaymentGatewayActivity.class);
                    intent.putExtra("courseid", list.get(position).getCourseid());
                    intent.putExtra("title", list.get(position).getTitle());
                    intent.putExtra("desciption", list.get(position).getDesciption());
                    intent.putExtra("duration", list.get(position).getDuration());
                    intent.putExtra("price", list.get(position).getPrice());
                    intent.putExtra("thumbnail", list.get(position).getThumbnail());
                    intent.putExtra("start",list.get(position).getStart());
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, and an empty list shows no rows.
        return list.size();
    }

    public class RecyclerHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public TextView textView;
        public ImageView bookmark;
        public Button buybutton;
        public RelativeLayout cardView;
        public TextView starttime;

        public RecyclerHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.grid_item_image);
            textView = itemView.findViewById(R.id.grid_item_label);
            // These IDs must exist in paid_row, because findViewById returns null otherwise and
            // the setText calls during binding would throw.
            buybutton = itemView.findViewById(R.id.button14);
            cardView = itemView.findViewById(R.id.carview);
            starttime = itemView.findViewById(R.id.starttime);
        }
    }
}
