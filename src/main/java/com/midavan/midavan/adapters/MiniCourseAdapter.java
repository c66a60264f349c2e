/*
 * Binds mini courses to cards; tapping a card or its enter button opens that course's lessons
 * through the static CoursesActivity instance.
 */
package com.midavan.midavan.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midavan.midavan.R;
import com.midavan.midavan.activities.CoursesActivity;
import com.midavan.midavan.holders.MiniCourseHolder;
import com.midavan.midavan.model.Course;

import java.util.ArrayList;

public class MiniCourseAdapter extends RecyclerView.Adapter<MiniCourseHolder> {

    private ArrayList<Course> miniCourses;

    public MiniCourseAdapter(ArrayList<Course> miniCourses) {
        this.miniCourses = miniCourses;
    }

    @Override
    public void onBindViewHolder(MiniCourseHolder holder, int position) {
        final Course course = miniCourses.get(position);
        holder.updateUI(course);

        // Set on each bind because holders are recycled; the captured course is the one at this
        // position now, and both listeners pass its course and slope keys.
        holder.itemView.findViewById(R.id.enter_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoursesActivity.getCoursesActivity().loadLessonsActivity(course.getCourseKey(), course.getSlopeKey());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoursesActivity.getCoursesActivity().loadLessonsActivity(course.getCourseKey(), course.getSlopeKey());
            }
        });
    }

    @Override
    public int getItemCount() {
        return miniCourses.size();
    }

    @Override
    public MiniCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View miniCourseCard = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_mini_course, parent, false);
        return new MiniCourseHolder(miniCourseCard);
    }
}
