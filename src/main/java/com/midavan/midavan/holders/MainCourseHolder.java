/*
 * Looks up the title and description views of a main-course row once, when the holder is built.
 * updateUI then copies a Course's name and description into them.
 */
package com.midavan.midavan.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midavan.midavan.R;
import com.midavan.midavan.model.Course;

public class MainCourseHolder extends RecyclerView.ViewHolder {
    private TextView courseTitle;
    private TextView mainCourseDescription;

    public MainCourseHolder(View itemView) {
        super(itemView);
        courseTitle = (TextView) itemView.findViewById(R.id.course_title);
        mainCourseDescription = (TextView) itemView.findViewById(R.id.course_description);
    }

    /**
     * Sets both texts on every bind, so a recycled row does not keep the previous course's values.
     */
    public void updateUI(Course course) {
        courseTitle.setText(course.getCourseName());
        mainCourseDescription.setText(course.getCourseDescription());
    }
}
