/*
 * Looks up a slope card's title and image views once, using the ids lesson_title and slope_image.
 * updateUI fills them from a Slope: the slope name as text and the preview image through Picasso.
 */
package com.midavan.midavan.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavan.midavan.R;
import com.midavan.midavan.activities.SlopeActivity;
import com.midavan.midavan.model.Slope;
import com.squareup.picasso.Picasso;

public class SlopeViewHolder extends RecyclerView.ViewHolder {
    private TextView slopeTitle;
    private ImageView slopeImage;

    public SlopeViewHolder(View itemView) {
        super(itemView);
        slopeTitle = (TextView) itemView.findViewById(R.id.lesson_title);
        slopeImage = (ImageView) itemView.findViewById(R.id.slope_image);
    }

    public void updateUI(Slope slope){
        slopeTitle.setText(slope.getSlopeName());
        // Context comes from SlopeActivity.getSlopeActivity(). Unlike MiniCourseHolder, no error
        // drawable is given for a failed load.
        Picasso.with(SlopeActivity.getSlopeActivity().getBaseContext()).load(slope.getSlopePreviewVideoImageUrl()).into(slopeImage);
    }
}
