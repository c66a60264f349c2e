/*
 * Robolectric tests of the lesson player. Setup serves one course with two sections, starts
 * LessonsActivity with its course and slope keys, and waits for three rows. assertCurrent is the
 * shared check: it waits until exactly one row uses the selected layout, then compares the title
 * and the video URI. The tests cover the first load, tapping a row, moving on when a video
 * completes, and what survives recreation.
 */
package com.midavan.midavan;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.midavan.midavan.activities.LessonsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import standin.FirebaseStandIn;
import standin.MainLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LessonsActivityTest {
    /**
     * Names in screen order. l0 is left out because it has no name, which leaves l1 and l2 from
     * the first section, then l3 from the second.
     */
    private static final String[] NAMES = {"One", "Two", "Three"};
    private ActivityController<LessonsActivity> controller;

    @Before
    public void start() throws Exception {
        // Two sections; the lessons of the first come in lessonTrackNo order, and one has no name.
        FirebaseStandIn.serve("""
                {"staticData": {"slopes": {"s": {"courses": {"c": {"sections": {
                  "s1": {"sectionName": "First", "lessons": {
                    "l2": {"lessonName": "Two", "lessonTrackNo": 2, "lessonUrl": "http://localhost/2.mp4", "lessonVideoDuration": 65},
                    "l0": {"lessonTrackNo": 0, "lessonUrl": "http://localhost/0.mp4"},
                    "l1": {"lessonName": "One", "lessonTrackNo": 1, "lessonUrl": "http://localhost/1.mp4", "lessonVideoDuration": 7}}},
                  "s2": {"sectionName": "Second", "lessons": {
                    "l3": {"lessonName": "Three", "lessonTrackNo": 1, "lessonUrl": "http://localhost/3.mp4", "lessonVideoDuration": 600}}}
                }}}}}}}""");
        controller = Robolectric.buildActivity(LessonsActivity.class, new Intent()
                .putExtra("extra.item.courseKey", "c").putExtra("extra.item.slopeKey", "s")).setup();
        // Three rows rather than four confirm that the unnamed lesson is not listed.
        MainLooper.idleUntil(() -> lessons().getChildCount() == 3);
    }

    private RecyclerView lessons() {
        return (RecyclerView) controller.get().findViewById(R.id.recycler_lessons);
    }

    private ShadowVideoView video() {
        return shadowOf((VideoView) controller.get().findViewById(R.id.lesson_video_player));
    }

    private String title() {
        return ((TextView) controller.get().findViewById(R.id.lesson_title)).getText().toString();
    }

    /**
     * Waits until exactly this row shows the selected card, then checks the title and the video:
     * row i is the lesson named NAMES[i], at http://localhost/(i + 1).mp4.
     */
    private void assertCurrent(int position) throws Exception {
        MainLooper.idleUntil(() -> {
            for (int i = 0; i < NAMES.length; i++) {
                View row = lessons().getLayoutManager().findViewByPosition(i);
                // A row counts as selected when it contains lesson_title_selected. A row that is
                // not yet laid out keeps the wait going.
                if (row == null || (row.findViewById(R.id.lesson_title_selected) != null) != (i == position)) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(NAMES[position], title());
        assertEquals("http://localhost/" + (position + 1) + ".mp4", video().getVideoURIString());
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsNamedLessonsOfAllSectionsNumberedAndPlaysTheFirst() throws Exception {
        assertCurrent(0);
        // The list is set up once, after the last section: one divider (and one tap listener).
        assertEquals(1, lessons().getItemDecorationCount());
        View first = lessons().getLayoutManager().findViewByPosition(0);
        // The selected row numbers lessons from 1 and shows 7 s as 0:07 in its selected views.
        assertEquals("1", rowText(first, R.id.lesson_number_selected));
        assertEquals("0:07", rowText(first, R.id.lesson_duration_selected));
        for (int i = 1; i < NAMES.length; i++) {
            View row = lessons().getLayoutManager().findViewByPosition(i);
            assertEquals(NAMES[i], rowText(row, R.id.lesson_title));
            assertEquals(String.valueOf(i + 1), rowText(row, R.id.lesson_number));
        }
        // Row 2 is Three at 600 s, which shows as 10:00.
        assertEquals("10:00", rowText(lessons().getLayoutManager().findViewByPosition(2), R.id.lesson_duration));
    }

    @Test
    public void tappingARowPlaysThatLessonFromTheStart() throws Exception {
        View row = lessons().getLayoutManager().findViewByPosition(2);
        // The row's centre in the list's coordinates. A down and an up 50 ms apart make a single
        // tap, well short of a long press.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        lessons().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        lessons().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertCurrent(2);
    }

    @Test
    public void completionPlaysTheNextLessonUntilTheLast() throws Exception {
        // Calls the completion listener the activity set on the VideoView, as if playback had
        // ended. From the last lesson the selection stays on row 2.
        video().getOnCompletionListener().onCompletion(null);
        assertCurrent(1);
        video().getOnCompletionListener().onCompletion(null);
        assertCurrent(2);
        video().getOnCompletionListener().onCompletion(null);
        assertCurrent(2);
    }

    @Test
    public void recreationRestoresLessonsSelectionAndPositionWithoutTheDatabase() throws Exception {
        // Moves to lesson 1 and then seeks to 4200 ms, so both the selection and the position must
        // survive recreation.
        video().getOnCompletionListener().onCompletion(null);
        ((VideoView) controller.get().findViewById(R.id.lesson_video_player)).seekTo(4200);
        // With the database emptied, the lessons can only come back from the saved state.
        FirebaseStandIn.serve("{}");
        // recreate saves the instance state, destroys the activity and builds a new one from that
        // state.
        controller.recreate();
        assertCurrent(1);
        assertEquals(4200, ((VideoView) controller.get().findViewById(R.id.lesson_video_player)).getCurrentPosition());
    }
}
