/*
 * Adapts the lesson list for a RecyclerView and draws the selected lesson with its own card
 * layout. getItemViewType reads each lesson's selected flag, onCreateViewHolder inflates the
 * matching card and holder, and onBindViewHolder fills in name, duration and track number. The
 * list is shared with the caller, so the caller's changes appear after notifyDataSetChanged.
 */
package com.midavan.midavan.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavan.midavan.R;
import com.midavan.midavan.model.Lesson;

import java.util.ArrayList;

public class LessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and matched in both switches; the two values must
     * stay distinct.
     */
    private final int SELECTED = 0;
    private final int NOT_SELECTED = 1;

    private ArrayList<Lesson> lessons;
    private Context mContext;

    public LessonAdapter(Context context, ArrayList<Lesson> lessons) {
        // Keeps the caller's list reference, so selection changes made by the activity are seen on
        // the next bind.
        this.lessons = lessons;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // A lesson whose selected flag flips gets a different view type, so the RecyclerView binds
        // it with a holder of the other layout.
        return lessons.get(position).getSelected() ? SELECTED : NOT_SELECTED;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Lesson lesson = lessons.get(position);

        // The cast matches because onCreateViewHolder built this holder class for the same view
        // type.
        switch (holder.getItemViewType()) {
            case SELECTED:
                ((LessonViewHolderSelected) holder).updateUI(lesson);
                break;
            case NOT_SELECTED:
                ((LessonViewHolder) holder).updateUI(lesson);
        }
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any other viewType leaves holder null; getItemViewType only ever produces the two ids
        // above.
        switch (viewType) {
            case SELECTED:
                v = inflater.inflate(R.layout.card_lesson_selected, parent, false);
                holder = new LessonViewHolderSelected(v);
                break;
            case NOT_SELECTED:
                v = inflater.inflate(R.layout.card_lesson, parent, false);
                holder = new LessonViewHolder(v);
        }
        return holder;
    }

    public class LessonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView lessonTitle;
        private TextView lessonDuration;
        private TextView lessonNumber;

        public LessonViewHolder(View itemView) {
            super(itemView);
            lessonTitle = (TextView) itemView.findViewById(R.id.lesson_title);
            lessonDuration = (TextView) itemView.findViewById(R.id.lesson_duration);
            lessonNumber = (TextView) itemView.findViewById(R.id.lesson_number);
        }

        public void updateUI(Lesson lesson) {
            lessonTitle.setText(lesson.getLessonName());
            lessonDuration.setText(lesson.getLessonVideoDuration());
            // The track number is converted to a String because TextView.setText with an int would
            // treat it as a resource id.
            lessonNumber.setText(String.valueOf(lesson.getLessonTrackNo()));
        }

        @Override
        public void onClick(View v) {

        }
    }

    public class LessonViewHolderSelected extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView lessonTitle;
        private TextView lessonDuration;
        private TextView lessonNumber;

        public LessonViewHolderSelected(View itemView) {
            super(itemView);
            // Same fields as LessonViewHolder, but looked up by the ids used in the selected card
            // layout.
            lessonTitle = (TextView) itemView.findViewById(R.id.lesson_title_selected);
            lessonDuration = (TextView) itemView.findViewById(R.id.lesson_duration_selected);
            lessonNumber = (TextView) itemView.findViewById(R.id.lesson_number_selected);
        }

        public void updateUI(Lesson lesson) {
            lessonTitle.setText(lesson.getLessonName());
            lessonDuration.setText(lesson.getLessonVideoDuration());
            lessonNumber.setText(String.valueOf(lesson.getLessonTrackNo()));
        }

        @Override
        public void onClick(View v) {

        }
    }
}
