/*
 * Shows one slope's courses on a two-page ViewPager, main courses first and mini courses second.
 * Each page is a fragment built from the slope key taken from the launching intent. The fragments
 * and their course items call back through the static getCoursesActivity to open LessonsActivity
 * with both the course key and the slope key.
 */
package com.midavan.midavan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.midavan.midavan.R;
import com.midavan.midavan.constants.Constants;
import com.midavan.midavan.fragments.MainCourseFragment;
import com.midavan.midavan.fragments.MiniCourseFragment;

/**
 * The courses of one slope in two tabs: main courses and mini courses. A course opens its lessons.
 */
public class CoursesActivity extends AppCompatActivity {

    /**
     * Static reference so the course adapters and holders can reach this instance. Each onCreate
     * replaces it.
     */
    private static CoursesActivity coursesActivity;
    /**
     * Null when the activity is started without the extra, and then passed as null to both
     * fragments.
     */
    String slopeKey;

    /**
     * Returns the instance that ran onCreate last, or null before any has.
     */
    public static CoursesActivity getCoursesActivity() {
        return coursesActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses);
        // Assigned before the pager creates its pages, so code reached from a page never sees an
        // earlier instance.
        coursesActivity = this;

        // Passed by SlopeActivity.loadCoursesView; both fragments read the courses under it.
        slopeKey = getIntent().getStringExtra("extra.item.slopeKey");

        ViewPager viewPager = (ViewPager) findViewById(R.id.courses_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the main-course page and any other position is the mini-course
                // page. getCount limits positions to 0 and 1.
                return position == 0
                        ? MainCourseFragment.newInstance(slopeKey)
                        : MiniCourseFragment.newInstance(slopeKey);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The titles must follow the same position order as getItem.
                return position == 0 ? Constants.MAIN_COURSES : Constants.MINI_COURSES;
            }
        });
    }

    /**
     * Both keys travel as extras because the lessons are read under the slope and then under the
     * course.
     */
    public void loadLessonsActivity(String courseKey, String slopeKey) {
        Intent intent = new Intent(this, LessonsActivity.class);
        intent.putExtra("extra.item.courseKey", courseKey);
        intent.putExtra("extra.item.slopeKey", slopeKey);
        startActivity(intent);
    }
}
