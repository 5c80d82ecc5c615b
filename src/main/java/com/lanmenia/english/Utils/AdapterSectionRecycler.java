/*
 * Binds a sectioned list in which each SectionHeader row is followed by its Child rows, with the
 * base class calling the section and child bind methods. Header rows show the section's text.
 * Child rows show a title, a thumbnail and a label whose content and tap action depend on the
 * section's index. Children of section 0 show a generated viewer count and open CoursePlayer, and
 * children of section 1 show their datetime and only show a toast on tap. Children of section 2
 * open YoutubeViewActivity, and any later section gets no label and the toast.
 */
package com.lanmenia.english.Utils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;
import com.lanmenia.english.CoursePlayer;
import com.lanmenia.english.R;
import com.lanmenia.english.YoutubeViewActivity;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

public class AdapterSectionRecycler extends SectionRecyclerViewAdapter<SectionHeader, Child, SectionViewHolder, ChildViewHolder> {
   public String checksection;
    Context context;

    public AdapterSectionRecycler(Context context, List<SectionHeader> sectionItemList) {
        super(context, sectionItemList);
        this.context = context;
    }

    @Override
    public SectionViewHolder onCreateSectionViewHolder(ViewGroup sectionViewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.section_item, sectionViewGroup, false);
        return new SectionViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {

        View view  = LayoutInflater.from(context).inflate(R.layout.item_layout,childViewGroup,false);

        return new ChildViewHolder(view);
    }

    @Override
    public void onBindSectionViewHolder(SectionViewHolder sectionViewHolder, int sectionPosition, SectionHeader section) {

        sectionViewHolder.name.setText(section.sectionText);

    }



    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, final int sectionPosition, final int childPosition, final Child child) {

        childViewHolder.name.setText(child.getTitle());

       // noFade shows the loaded image without the fade-in animation.
       Picasso.get().load(child.getThumbnail()).noFade().into(childViewHolder.imageview);
       // a recycled row may still show the label of another section
       childViewHolder.liveon.setVisibility(View.GONE);

       // Behaviour is chosen by section index, not by header text, so reordering the section list
       // changes which rows get which label and action.
       if(sectionPosition==0){

           // Simulated viewer count between 150 and 1499
           Random rand = new Random();
           // Each bind draws a new number, so the count changes whenever the row scrolls back into
           // view.
           int randomNum = rand.nextInt(1500 - 150) + 150;
           childViewHolder.liveon.setText(randomNum+" Watching");
           childViewHolder.liveon.setVisibility(View.VISIBLE);
       }
       if(sectionPosition==1){

          // The label reads the package-private field directly, and a null datetime leaves it
          // empty.
          childViewHolder.liveon.setText(child.datetime);
            childViewHolder.liveon.setVisibility(View.VISIBLE);
       }

       childViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               // Section 0 passes the lesson id along with the title and link, while section 2
               // sends the title under the key name instead of title.
               if(sectionPosition==0) {
                   Intent intent = new Intent(context, CoursePlayer.class);
                   intent.putExtra("title", child.getTitle());
                   intent.putExtra("link", child.getYoutube());
                   intent.putExtra("lessonid", child.getLessonid());
                   context.startActivity(intent);
               }
               else if(sectionPosition==2){

                   Intent intent = new Intent(context, YoutubeViewActivity.class);
                   intent.putExtra("name",child.getTitle());
                   intent.putExtra("link", child.getYoutube());
                   context.startActivity(intent);
               }
               else{
                   Toast.makeText(context, "Lesson not started yet" , Toast.LENGTH_LONG).show();
               }
           }
       });

    }


}
