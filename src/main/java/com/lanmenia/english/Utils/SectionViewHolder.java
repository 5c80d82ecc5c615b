/*
 * Caches the header TextView of a section_item row, which AdapterSectionRecycler fills with the
 * section's text.
 */
package com.lanmenia.english.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.english.R;

public class SectionViewHolder extends RecyclerView.ViewHolder {

    TextView name;

    public SectionViewHolder(@NonNull View itemView) {
        super(itemView);

        name = itemView.findViewById(R.id.section);
    }
}
