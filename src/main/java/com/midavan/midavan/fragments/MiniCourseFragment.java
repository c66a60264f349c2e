/*
 * Shows the mini courses of one slope as a grid sized to the screen. The slope key travels through
 * the argument bundle from newInstance to onCreate. onCreateView first works out how many 150 dp
 * cards fit across the screen and how much spare width to give each column. It then starts a
 * one-time read of the slope's courses. In the callback, the type-1 entries go into miniCourses,
 * and the grid gets its adapter, its column count and the spacing decorator.
 */
package com.midavan.midavan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midavan.midavan.R;
import com.midavan.midavan.adapters.MiniCourseAdapter;
import com.midavan.midavan.constants.Constants;
import com.midavan.midavan.model.Course;
import com.midavan.midavan.view.ItemDecorator;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;

import static com.midavan.midavan.constants.Constants.COURSES;
import static com.midavan.midavan.constants.Constants.COURSE_NUMBER;
import static com.midavan.midavan.constants.Constants.SLOPES;
import static com.midavan.midavan.constants.Constants.STATIC_DATA;

public class MiniCourseFragment extends Fragment {

    // the fragment initialization parameter
    private static final String ARG_PARAM1 = "slopeKey";
    /**
     * Filled only in the read callback and shared with the adapter built right after.
     */
    ArrayList<Course> miniCourses = new ArrayList<Course>();

    Firebase mRef;
    /**
     * Read in onCreate from the arguments and used in the query path, so onCreate must run before
     * onCreateView.
     */
    private String slopeKey;

    /**
     * Arguments survive recreation, so a rebuilt fragment keeps its slope.
     */
    public static MiniCourseFragment newInstance(String slopeKey) {
        MiniCourseFragment fragment = new MiniCourseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, slopeKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty public constructor that the framework calls when it re-creates the fragment.
     */
    public MiniCourseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            slopeKey = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_mini_course, container, false);

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Pixel width divided by density gives dp; for example, 1080 px at density 3.0 gives 360
        // dp.
        int dpWidth  = (int) (displayMetrics.widthPixels / displayMetrics.density);
        // Whole cards that fit: 360 / 150 = 2 columns (integer division). The screen must be at
        // least 150 dp wide for this to be above 0.
        final int numCols = dpWidth / Constants.MINI_CARD_WIDTH;
        // Leftover width split per column: (360 - 2 * 150) / 2 = 30, which is then used for all
        // four decorator values.
        final int decoratorSpacer = (dpWidth - (numCols * Constants.MINI_CARD_WIDTH)) / numCols;

        mRef = new Firebase(Constants.FIRE_URL_BASE);
        // The query is sorted by courseNumber, so the grid fills in that order.
        Query coursesRef = mRef.child(STATIC_DATA).child(SLOPES).child(slopeKey).child(COURSES).orderByChild(COURSE_NUMBER);
        // Runs once; later database changes do not refresh the grid.
        coursesRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A recreated view reads again, so the list starts empty each time.
                miniCourses.clear();
                for (DataSnapshot courseSnapshot:dataSnapshot.getChildren()){
                    Course course = courseSnapshot.getValue(Course.class);
                    // The key fields are ignored by the JSON mapper, so they are filled here from
                    // the snapshot and this fragment.
                    course.setCourseKey(courseSnapshot.getKey());
                    course.setSlopeKey(slopeKey);
                    // Type 1 marks a mini course; the main-course list takes type 0 from the same
                    // children.
                    if (course.getCourseType() == 1){
                        miniCourses.add(course);
                    }
                }

                RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycler_mini_course);
                recyclerView.setHasFixedSize(true);
                MiniCourseAdapter adapter = new MiniCourseAdapter(miniCourses);
                recyclerView.setAdapter(adapter);

                // Uses the column count computed before the read; it is final so that this
                // callback can capture it.
                GridLayoutManager layoutManager = new GridLayoutManager(v.getContext(), numCols);
                layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new ItemDecorator(decoratorSpacer, decoratorSpacer, decoratorSpacer, decoratorSpacer));
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        // Returned at once; the cards appear only after the callback runs.
        return v;

    }
}
