/*
 * Looks up the title and image views of a mini-course card once. updateUI writes the course name
 * and loads the preview image into the card.
 */
package com.midavan.midavan.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavan.midavan.R;
import com.midavan.midavan.activities.CoursesActivity;
import com.midavan.midavan.model.Course;
import com.squareup.picasso.Picasso;

public class MiniCourseHolder extends RecyclerView.ViewHolder {
    private TextView courseTitle;
    private ImageView courseImage;

    public MiniCourseHolder(View itemView) {
        super(itemView);
        courseTitle = (TextView) itemView.findViewById(R.id.course_title);
        courseImage = (ImageView) itemView.findViewById(R.id.course_img);
    }

    public void updateUI(Course course){
        courseTitle.setText(course.getCourseName());
        // Picasso gets its context from CoursesActivity.getCoursesActivity(). If the image fails
        // to load, the small_logo drawable is shown in its place.
        Picasso.with(CoursesActivity.getCoursesActivity().getBaseContext()).load(course.getCoursePreviewVideoImageUrl()).error(R.drawable.small_logo).into(courseImage);
    }
}
