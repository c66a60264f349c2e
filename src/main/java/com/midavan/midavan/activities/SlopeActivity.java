/*
 * Reads the slope list once from the database, ordered by SLOPE_NUMBER, and builds the
 * RecyclerView only after that answer arrives, so the screen is empty until then. SlopeAdapter and
 * its holders reach this activity through the static getSlopeActivity. From there they open a
 * slope's courses, keyed by the slope's database key, or play its preview in a fragment laid over
 * the list.
 */
package com.midavan.midavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.midavan.midavan.R;
import com.midavan.midavan.adapters.SlopeAdapter;
import com.midavan.midavan.constants.Constants;
import com.midavan.midavan.fragments.VideoPreviewFragment;
import com.midavan.midavan.model.Slope;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;

import static com.midavan.midavan.constants.Constants.SLOPES;
import static com.midavan.midavan.constants.Constants.SLOPE_NUMBER;
import static com.midavan.midavan.constants.Constants.STATIC_DATA;

/**
 * Launcher screen. Lists the slopes read once from Firebase, plays a slope's preview over the
 * list and opens a slope's courses.
 */
public class SlopeActivity extends AppCompatActivity {

    /**
     * Static reference so SlopeAdapter and SlopeViewHolder can reach this instance. Each onCreate
     * replaces it.
     */
    private static SlopeActivity slopeActivity;
    /**
     * Root reference at FIRE_URL_BASE. Every path this screen reads is built from it.
     */
    Firebase mRef;
    /**
     * Filled only by the single-value listener below. The adapter is given this same list object.
     */
    ArrayList<Slope> slopes = new ArrayList<>();

    public static SlopeActivity getSlopeActivity() {
        return slopeActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slope);
        slopeActivity = this;

        mRef = new Firebase(Constants.FIRE_URL_BASE);
        Query slopesRef = mRef.child(STATIC_DATA).child(SLOPES).orderByChild(SLOPE_NUMBER);
        // A single-value listener fires once and is then removed, so later changes in the database
        // never reach this screen.
        slopesRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getChildren keeps the query's order, so the list comes out sorted by slope
                // number. For example, keys a (number 2) and b (number 1) end up as b, then a.
                for (DataSnapshot slopeSnapshot : dataSnapshot.getChildren()) {
                    Slope slope = slopeSnapshot.getValue(Slope.class);
                    // slopeKey is not mapped from JSON; the courses screen needs it for its path.
                    slope.setSlopeKey(slopeSnapshot.getKey());
                    slopes.add(slope);
                }

                // The list gets its adapter and layout manager only here, after every slope has
                // been added, so it is bound once to the full list.
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_slopes);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(new SlopeAdapter(slopes));
                recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    /**
     * The key is the one set from slopeSnapshot.getKey(). CoursesActivity reads it back under the
     * same extra name.
     */
    public void loadCoursesView(String slopeKey) {
        Intent intent = new Intent(this, CoursesActivity.class);
        intent.putExtra("extra.item.slopeKey", slopeKey);
        startActivity(intent);
    }

    /**
     * Shows the preview over the list. It goes on the back stack, so back closes it.
     */
    public void loadVideoPreviewFragment(String url) {
        // Replace keeps one preview fragment in preview_container at a time, but each call adds
        // its own back-stack entry. Two taps therefore need two presses of back to clear the
        // preview.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.preview_container, VideoPreviewFragment.newInstance(url))
                .addToBackStack(null)
                .commit();
    }
}
