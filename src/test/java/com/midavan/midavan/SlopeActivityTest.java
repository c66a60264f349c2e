/*
 * Robolectric tests of the launcher screen with two slopes served by FirebaseStandIn. They check
 * the list's order and contents, the preview fragment opened from a card's play button and closed
 * by back, and the intent a card tap sends to CoursesActivity.
 */
package com.midavan.midavan;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.midavan.midavan.activities.CoursesActivity;
import com.midavan.midavan.activities.SlopeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.FirebaseStandIn;
import standin.MainLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlopeActivityTest {
    private SlopeActivity activity;
    private RecyclerView slopes;

    @Before
    public void start() throws Exception {
        // The keys run against slopeNumber, so the order on screen comes from the query.
        FirebaseStandIn.serve("""
                {"staticData": {"slopes": {
                  "a": {"slopeName": "Second", "slopeNumber": 2, "slopePreviewVideoImageUrl": "${images}/advanced.png",
                        "slopePreviewVideoUrl": "http://localhost/second.mp4"},
                  "b": {"slopeName": "First", "slopeNumber": 1, "slopePreviewVideoImageUrl": "${images}/beginner.png",
                        "slopePreviewVideoUrl": "http://localhost/first.mp4"}}}}""");
        activity = Robolectric.setupActivity(SlopeActivity.class);
        slopes = (RecyclerView) activity.findViewById(R.id.recycler_slopes);
        // Rows appear only after the single-value read returns and the adapter is set.
        MainLooper.idleUntil(() -> slopes.getChildCount() == 2);
    }

    private View card(int position) {
        return slopes.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void listsSlopesInSlopeNumberOrderWithNameAndImage() throws Exception {
        // In the slope card the name is shown in the view with id lesson_title.
        assertEquals("First", ((TextView) card(0).findViewById(R.id.lesson_title)).getText().toString());
        assertEquals("Second", ((TextView) card(1).findViewById(R.id.lesson_title)).getText().toString());
        ImageView image = (ImageView) card(0).findViewById(R.id.slope_image);
        // The image comes over HTTP from the image server, so wait for a drawable before reading
        // its pixels.
        MainLooper.idleUntil(() -> image.getDrawable() != null);
        // beginner.png is solid green
        assertEquals(0xFF2E7D32, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void previewButtonPlaysThatSlopesVideoUntilBack() throws Exception {
        // Card 1 is slope a, whose preview URL is second.mp4.
        card(1).findViewById(R.id.play_promo_btn).performClick();
        MainLooper.idleUntil(() -> activity.findViewById(R.id.preview_video) != null);
        VideoView video = (VideoView) activity.findViewById(R.id.preview_video);
        assertEquals("http://localhost/second.mp4", shadowOf(video).getVideoURIString());

        activity.onBackPressed();
        // Lets any pending main-thread work run before checking that the preview view is gone.
        MainLooper.idleUntil(() -> true);
        assertNull(activity.findViewById(R.id.preview_video));
    }

    @Test
    public void tappingACardOpensThatSlopesCourses() {
        card(1).performClick();
        // Card 1 holds key a, so the extra must carry the key a, not the position.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoursesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a", started.getStringExtra("extra.item.slopeKey"));
    }
}
