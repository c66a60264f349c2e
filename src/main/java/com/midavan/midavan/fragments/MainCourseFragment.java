/*
 * Shows the main courses of one slope as a vertical list. newInstance puts the slope key into the
 * argument bundle, onCreate reads it back into slopeKey, and onCreateView uses it to build the
 * query path. So onCreate has to run first. onCreateView returns the inflated view at once and
 * starts a one-time read. Only when that read's callback runs are the course-type-0 entries
 * collected into mainCourses and the RecyclerView given its adapter and layout manager.
 */
package com.midavan.midavan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midavan.midavan.R;
import com.midavan.midavan.adapters.MainCourseAdapter;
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

public class MainCourseFragment extends Fragment {
    /**
     * Filled only inside the read callback and handed to the adapter, which is built right after
     * filling.
     */
    ArrayList<Course> mainCourses = new ArrayList<Course>();
    // the fragment initialization parameter
    private static final String ARG_PARAM1 = "slopeKey";
    /**
     * Stays null when the fragment was created without arguments.
     */
    private String slopeKey;
    Firebase mRef;
    /**
     * Arguments survive fragment recreation, so the rebuilt fragment still knows its slope.
     */
    public static MainCourseFragment newInstance(String slopeKey) {
        MainCourseFragment fragment = new MainCourseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, slopeKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty public constructor that the framework calls when it re-creates the fragment.
     */
    public MainCourseFragment() {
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
        final View v = inflater.inflate(R.layout.fragment_main_course, container, false);

        mRef = new Firebase(Constants.FIRE_URL_BASE);
        // Reads staticData/slopes/<slopeKey>/courses sorted by each child's courseNumber, so the
        // loop below meets courses in that order.
        Query coursesRef = mRef.child(STATIC_DATA).child(SLOPES).child(slopeKey).child(COURSES).orderByChild(COURSE_NUMBER);
        // Fires once with the whole subtree; later changes in the database do not update this
        // list.
        coursesRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A recreated view reads again, so the list starts empty each time.
                mainCourses.clear();
                for (DataSnapshot courseSnapshot:dataSnapshot.getChildren()){
                    Course course = courseSnapshot.getValue(Course.class);
                    // Course marks its key fields with @JsonIgnore, so the mapper leaves them
                    // empty and they are filled here from the snapshot key and the fragment's
                    // slope.
                    course.setCourseKey(courseSnapshot.getKey());
                    course.setSlopeKey(slopeKey);
                    // Type 0 marks a main course. MiniCourseFragment reads the same children and
                    // keeps type 1, so a course appears in at most one of the two lists.
                    if (course.getCourseType() == 0){
                        mainCourses.add(course);
                    }
                }

                // The RecyclerView is set up here rather than before the read, so it gets an
                // adapter only once the data has arrived.
                RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycler_main_course);
                recyclerView.setHasFixedSize(true);
                MainCourseAdapter adapter = new MainCourseAdapter(mainCourses);
                recyclerView.setAdapter(adapter);

                LinearLayoutManager layoutManager = new LinearLayoutManager(v.getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new ItemDecorator(0, 0, 0, 50));
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        // Returned before the read completes; the rows appear later, when the callback runs.
        return v;
    }



}
