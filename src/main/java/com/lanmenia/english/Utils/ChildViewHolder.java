/*
 * Caches the four views of an item_layout row so AdapterSectionRecycler can bind the title,
 * thumbnail, label and tap target without searching the layout again.
 */
package com.lanmenia.english.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.english.R;

public class ChildViewHolder extends RecyclerView.ViewHolder {


     /**
      * These fields are package-private, so only classes in this package such as the adapter can
      * reach them.
      */
     TextView name;
     TextView liveon;
     ImageView imageview;
     CardView cardView;

    public ChildViewHolder(@NonNull View itemView) {
        super(itemView);

        name = itemView.findViewById(R.id.grid_item_label);
        imageview = itemView.findViewById(R.id.grid_item_image);
        liveon = itemView.findViewById(R.id.textView);
        cardView = itemView.findViewById(R.id.carview);



    }
}
