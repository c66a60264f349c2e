/*
 * Robolectric tests of the courses screen against data served by FirebaseStandIn. Setup serves
 * slope "s" with two main courses, one mini course whose image does not exist, and one course of
 * type 2. It then launches CoursesActivity for "s" and waits until both pages show rows. The tests
 * check page titles, order and filtering by course type, the grid's column count, the image
 * fallback, the intents that open lessons, and what happens when a page is rebuilt or removed
 * before its data arrives.
 */
package com.midavan.midavan;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavan.midavan.activities.CoursesActivity;
import com.midavan.midavan.activities.LessonsActivity;
import com.midavan.midavan.constants.Constants;
import com.midavan.midavan.fragments.MainCourseFragment;
import com.midavan.midavan.fragments.MiniCourseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.FirebaseStandIn;
import standin.MainLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// 480 dp wide: room for three 150 dp mini-course columns.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class CoursesActivityTest {
    private CoursesActivity activity;
    private RecyclerView main;
    private RecyclerView mini;

    @Before
    public void start() throws Exception {
        // m2 precedes m1 in the JSON, so the order checked later must come from courseNumber.
        // Course o has courseType 2 and must appear on neither page. The image server answers 404
        // for missing.png.
        FirebaseStandIn.serve("""
                {"staticData": {"slopes": {"s": {"courses": {
                  "m2": {"courseName": "Main Two", "courseDescription": "Second", "courseNumber": 2, "courseType": 0},
                  "m1": {"courseName": "Main One", "courseDescription": "First", "courseNumber": 1, "courseType": 0},
                  "x": {"courseName": "Mini", "courseNumber": 3, "courseType": 1, "coursePreviewVideoImageUrl": "${images}/missing.png"},
                  "o": {"courseName": "Other", "courseNumber": 4, "courseType": 2}}}}}}""");
        // setup runs create, start and resume. ViewPager keeps one page beside the current one, so
        // both pages exist and both lists can be found by id.
        activity = Robolectric.buildActivity(CoursesActivity.class,
                new Intent().putExtra("extra.item.slopeKey", "s")).setup().get();
        main = (RecyclerView) activity.findViewById(R.id.recycler_main_course);
        mini = (RecyclerView) activity.findViewById(R.id.recycler_mini_course);
        // The course lists arrive asynchronously, so the main looper runs until both lists have
        // rows.
        MainLooper.idleUntil(() -> main.getChildCount() > 0 && mini.getChildCount() > 0);
    }

    /**
     * findViewByPosition finds only rows that are laid out, so the position must be on screen.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void mainTabListsMainCoursesInCourseNumberOrder() {
        assertEquals(Constants.MAIN_COURSES, ((ViewPager) activity.findViewById(R.id.courses_pager)).getAdapter().getPageTitle(0));
        // 2 counts m1 and m2. x and o are not main courses.
        assertEquals(2, main.getAdapter().getItemCount());
        assertEquals("Main One", text(main, 0, R.id.course_title));
        assertEquals("First", text(main, 0, R.id.course_description));
        assertEquals("Main Two", text(main, 1, R.id.course_title));
    }

    @Test
    public void miniTabGridsMiniCoursesAndShowsTheLogoWhenAnImageFails() throws Exception {
        assertEquals(Constants.MINI_COURSES, ((ViewPager) activity.findViewById(R.id.courses_pager)).getAdapter().getPageTitle(1));
        assertEquals(1, mini.getAdapter().getItemCount());
        assertEquals("Mini", text(mini, 0, R.id.course_title));
        assertEquals(3, ((GridLayoutManager) mini.getLayoutManager()).getSpanCount());
        ImageView image = (ImageView) mini.getChildAt(0).findViewById(R.id.course_img);
        // The failed download replaces the image asynchronously, so wait for any drawable before
        // checking which one it is.
        MainLooper.idleUntil(() -> image.getDrawable() != null);
        // small_logo is a solid orange disc
        BitmapDrawable logo = (BitmapDrawable) image.getDrawable();
        // The centre pixel is read because the corners of a disc image are not orange.
        assertEquals(0xFFEF6C00, logo.getBitmap().getPixel(logo.getBitmap().getWidth() / 2, logo.getBitmap().getHeight() / 2));
    }

    @Test
    public void cardAndEnterButtonOpenTheCoursesLessons() {
        // Row 1 is m2, second by course number. Both the whole card and the mini card's enter
        // button must start LessonsActivity.
        main.getChildAt(1).performClick();
        assertLessonsStarted("m2");
        mini.getChildAt(0).findViewById(R.id.enter_btn).performClick();
        assertLessonsStarted("x");
    }

    @Test
    public void aRecreatedPageListsEachCourseOnce() throws Exception {
        // Detaching and attaching each page destroys and rebuilds its view while the fragment
        // lives on. The counts must stay at 2 and 1 rather than grow.
        FragmentManager fragments = activity.getSupportFragmentManager();
        for (Fragment page : fragments.getFragments()) {
            fragments.beginTransaction().detach(page).commitNow();
            fragments.beginTransaction().attach(page).commitNow();
        }
        // Looked up again because the earlier lists belonged to the destroyed views.
        RecyclerView main = (RecyclerView) activity.findViewById(R.id.recycler_main_course);
        RecyclerView mini = (RecyclerView) activity.findViewById(R.id.recycler_mini_course);
        MainLooper.idleUntil(() -> main.getAdapter() != null && mini.getAdapter() != null);
        assertEquals(2, main.getAdapter().getItemCount());
        assertEquals(1, mini.getAdapter().getItemCount());
    }

    @Test
    public void courseListsArrivingAfterThePageIsGoneAreHarmless() throws Exception {
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Fresh pages outside the pager, added with no container and no tag, so each one builds a
        // view that is never shown.
        for (Fragment page : new Fragment[] {MainCourseFragment.newInstance("s"), MiniCourseFragment.newInstance("s")}) {
            fragments.beginTransaction().add(page, null).commitNow();
            RecyclerView list = (RecyclerView) page.getView();
            // Removed before the main thread can take the answer.
            fragments.beginTransaction().remove(page).commitNow();
            // The late answer is still handled and gives the removed list an adapter. The test
            // passes when that happens without an exception.
            MainLooper.idleUntil(() -> list.getAdapter() != null);
        }
    }

    /**
     * Also checks that the slope key is passed on unchanged from this screen's own extra.
     */
    private void assertLessonsStarted(String courseKey) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(courseKey, started.getStringExtra("extra.item.courseKey"));
        assertEquals("s", started.getStringExtra("extra.item.slopeKey"));
    }
}
