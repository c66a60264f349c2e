/*
 * Binds slopes to cards. The promo button opens a preview video and the card itself opens that
 * slope's courses, both through the static SlopeActivity instance.
 */
package com.midavan.midavan.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midavan.midavan.R;
import com.midavan.midavan.activities.SlopeActivity;
import com.midavan.midavan.holders.SlopeViewHolder;
import com.midavan.midavan.model.Slope;

import java.util.ArrayList;

public class SlopeAdapter extends RecyclerView.Adapter<SlopeViewHolder> {

    private ArrayList<Slope> slopes;

    public SlopeAdapter(ArrayList<Slope> slopes) {
        this.slopes = slopes;
    }

    @Override
    public void onBindViewHolder(SlopeViewHolder holder, int position) {
        final Slope slope = slopes.get(position);
        holder.updateUI(slope);

        // Set on each bind because holders are recycled, so the preview URL and slope key always
        // belong to the slope now shown at this position.
        holder.itemView.findViewById(R.id.play_promo_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlopeActivity.getSlopeActivity()
                        .loadVideoPreviewFragment(slope.getSlopePreviewVideoUrl());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlopeActivity.getSlopeActivity().loadCoursesView(slope.getSlopeKey());
            }
        });
    }

    @Override
    public int getItemCount() {
        return slopes.size();
    }

    @Override
    public SlopeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View slopeCard = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_slope, parent, false);
        return new SlopeViewHolder(slopeCard);
    }
}
