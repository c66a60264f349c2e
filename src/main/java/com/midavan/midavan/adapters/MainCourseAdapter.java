/*
 * Binds main courses to cards and opens a course's lessons when either the card or its enter
 * button is tapped, going through the static CoursesActivity instance.
 */
package com.midavan.midavan.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midavan.midavan.R;
import com.midavan.midavan.activities.CoursesActivity;
import com.midavan.midavan.holders.MainCourseHolder;
import com.midavan.midavan.model.Course;

import java.util.ArrayList;

public class MainCourseAdapter extends RecyclerView.Adapter<MainCourseHolder> {

    private ArrayList<Course> mainCourses;

    public MainCourseAdapter(ArrayList<Course> mainCourses) {
        this.mainCourses = mainCourses;
    }

    @Override
    public void onBindViewHolder(MainCourseHolder holder, int position) {
        final Course course = mainCourses.get(position);
        holder.updateUI(course);
        // Listeners are set again on every bind, so a recycled card opens the course now shown at
        // this position; both targets open it with the same course and slope keys.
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
        return mainCourses.size();
    }

    @Override
    public MainCourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainCourseCard = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_main_course, parent, false);
        return new MainCourseHolder(mainCourseCard);
    }
}
