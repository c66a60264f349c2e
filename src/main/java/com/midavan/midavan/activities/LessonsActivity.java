/*
 * Shows a course's lessons as a list above a video player and plays them in order. onCreate either
 * restores the lesson list saved by onSaveInstanceState, or reads the course's sections from
 * Firebase and then each section's lessons ordered by track number. Once every section has
 * answered, prepareOnCreate builds the list, plays the current lesson and moves on to the next
 * lesson when a video ends. lessonNumber, previousPosition and videoLocation are shared by the
 * click, completion and save paths. Each lesson's selected flag decides which card layout the
 * adapter draws.
 */
package com.midavan.midavan.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.midavan.midavan.R;
import com.midavan.midavan.adapters.LessonAdapter;
import com.midavan.midavan.constants.Constants;
import com.midavan.midavan.model.Lesson;
import com.midavan.midavan.model.Section;
import com.midavan.midavan.view.LineDivider;
import com.midavan.midavan.view.RecyclerItemClickListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;

import static com.midavan.midavan.constants.Constants.COURSES;
import static com.midavan.midavan.constants.Constants.LESSONS;
import static com.midavan.midavan.constants.Constants.LESSONS_ARRAY;
import static com.midavan.midavan.constants.Constants.LESSON_NUMBER;
import static com.midavan.midavan.constants.Constants.LESSON_TRACK_NUMBER;
import static com.midavan.midavan.constants.Constants.PREVIOUS_LESSON_SELECTED;
import static com.midavan.midavan.constants.Constants.SECTIONS;
import static com.midavan.midavan.constants.Constants.SLOPES;
import static com.midavan.midavan.constants.Constants.STATIC_DATA;
import static com.midavan.midavan.constants.Constants.VIDEO_LOCATION;

public class LessonsActivity extends AppCompatActivity implements RecyclerItemClickListener.OnRecyclerClickListener {


    /**
     * Most recently created instance; prepareOnCreate hands it to RecyclerItemClickListener so
     * taps on the list reach onItemClick.
     */
    private static LessonsActivity lessonsActivity;
    String slopeKey;
    Firebase mRef;
    ArrayList<Section> sections = new ArrayList<>();
    ArrayList<Lesson> lessons = new ArrayList<>();
    LessonAdapter adapter;
    String courseKey;
    TextView lessonTitle;
    private VideoView videoView;
    /**
     * Index in lessons of the lesson being played; it indexes the list directly, so it must stay
     * below lessons.size().
     */
    private int lessonNumber = 0;
    /**
     * Milliseconds into the video that playVideo seeks to; it is reset to 0 whenever a different
     * lesson is chosen.
     */
    private int videoLocation = 0;
    /**
     * Index of the lesson whose selected flag is set, so the next change can clear exactly that
     * one.
     */
    private int previousPosition = 0;
    /**
     * Number of sections whose lessons have arrived; the list is set up when it reaches all.
     */
    private int sectionsLoaded = 0;
    ProgressBar progressBar = null;

    public static LessonsActivity getLessonsActivity() {
        return lessonsActivity;
    }

    public static void setLessonsActivity(LessonsActivity lessonsActivity) {
        LessonsActivity.lessonsActivity = lessonsActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lessons);
        setLessonsActivity(this);

        lessonTitle = (TextView) findViewById(R.id.lesson_title);

        // Getting the course key from the intent so we can use it to download the lessons
        courseKey = getIntent().getStringExtra("extra.item.courseKey");
        slopeKey = getIntent().getStringExtra("extra.item.slopeKey");
        // The data in the query variable represents the sections of the selected course
        mRef = new Firebase(Constants.FIRE_URL_BASE);
        // Path is static data, slopes, slopeKey, courses, courseKey, sections; the per-section
        // lessons query below extends this same path.
        Query sectionsRef = mRef.child(STATIC_DATA).child(SLOPES).child(slopeKey).child(COURSES).child(courseKey).child(SECTIONS);

        // After a configuration change, the parcelled lesson list and positions come back, so the
        // list can be rebuilt without another Firebase read.
        if (savedInstanceState != null) {
            lessons = savedInstanceState.getParcelableArrayList(LESSONS_ARRAY);
            if (lessons == null) {
                lessons = new ArrayList<>();
            }
            lessonNumber = savedInstanceState.getInt(LESSON_NUMBER);
            videoLocation = savedInstanceState.getInt(VIDEO_LOCATION);
            previousPosition = savedInstanceState.getInt(PREVIOUS_LESSON_SELECTED);
            if (lessons.size() > 0) {
                prepareOnCreate();
            }
        }

        // Downloads only when nothing usable was restored; a restored but empty list also lands
        // here and is loaded again.
        if (lessons.size() == 0) {

            sectionsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // Each child is one section; its key is stored on the model because the
                    // lessons path and each lesson's section key are built from it.
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        final Section section = snapshot.getValue(Section.class);
                        section.setSectionKey(snapshot.getKey());

                        sections.add(section);

                        // One single-value query per section, sorted by the track number field;
                        // lessons of different sections are appended to the shared list in the
                        // order their callbacks run.
                        Query lessonsRef = mRef.child(STATIC_DATA).child(SLOPES).child(slopeKey).child(COURSES).child(courseKey).child(SECTIONS).child(section.getSectionKey()).child(LESSONS).orderByChild(LESSON_TRACK_NUMBER);
                        lessonsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    Lesson lesson = snapshot.getValue(Lesson.class);
                                    lesson.setSectionKey(section.getSectionKey());
                                    lesson.setSelected(false);
                                    if (lesson.getLessonName() != null) { // skip entries without a lesson name
                                        lessons.add(lesson);
                                    }
                                }

                                // Renumber the lessons sequentially across all loaded sections
                                for (int i = 0; i < lessons.size(); i++) {
                                    // Example: two sections answering with 3 and then 2 lessons
                                    // end up numbered 1 to 5; numbers are rewritten on every
                                    // callback, so they always follow list order.
                                    lessons.get(i).setLessonTrackNo(i + 1);
                                }


                                // Only the last section's callback sets up the list, its
                                // listener and divider, and the video.
                                if (++sectionsLoaded == sections.size()) {
                                    // sectionsLoaded counts answered sections; if the course has
                                    // no sections, no lessons callback runs and prepareOnCreate is
                                    // never called.
                                    prepareOnCreate();
                                }
                            }

                            @Override
                            public void onCancelled(FirebaseError firebaseError) {

                            }
                        });
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {

                }
            });
        }



    }

    /**
     * Needs a non-empty lessons list with lessonNumber in range; it marks that lesson selected so
     * the adapter draws it with the selected card.
     */
    private void prepareOnCreate() {
        lessons.get(lessonNumber).setSelected(true);

        // Render the list of lessons and then play the video

        adapter = new LessonAdapter(getBaseContext(), lessons);

        // The click listener's target is the static instance, which onCreate has just set to this
        // activity.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_lessons);

        // Registering this class with the lessonsActivity class as a listener
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getBaseContext(), recyclerView, getLessonsActivity()));


        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Set the layout manager which controls the flow of the elements within the recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Setting the divider between the list items in the RecyclerView
        recyclerView.addItemDecoration(new LineDivider(getBaseContext()));


        // playVideo must run before the completion listener is attached, because videoView is only
        // looked up inside playVideo.
        updateUI(lessonNumber);
        playVideo(lessonNumber);


        // When a video ends, the selection moves to the next lesson and it plays from the start;
        // after the last lesson nothing happens. Example: with 5 lessons, index 3 moves to 4, and
        // index 4 stays put.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (lessonNumber < lessons.size() - 1) {
                    lessons.get(lessonNumber).setSelected(false);
                    lessonNumber = lessonNumber + 1;
                    previousPosition = lessonNumber;
                    lessons.get(lessonNumber).setSelected(true);
                    videoLocation = 0;
                    playVideo(lessonNumber);
                    updateUI(lessonNumber);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    // This method is an implementation of the "RecyclerItemClickListener.OnRecyclerClickListener"
    // interface which listens for a "onItemClick" event to occur. It is being registered with the
    // "recycler.addOnItemTouchListener()" method call at the recyclerView object declared above
    @Override
    public void onItemClick(View view, int position) {

        // position indexes lessons directly, since the adapter shows the list unchanged and in
        // order.
        updateUI(position);
        lessonNumber = position;

        // Deselect the previously selected card and select this one
        lessons.get(previousPosition).setSelected(false);
        // previousPosition is read before being overwritten; otherwise the old card would stay
        // highlighted.
        previousPosition = position;
        lessons.get(position).setSelected(true);
        // A newly chosen lesson always starts at the beginning.
        videoLocation = 0;

        playVideo(position);
        // Rebinding every item lets getItemViewType switch the old and new cards between the
        // normal and selected layouts.
        adapter.notifyDataSetChanged();

    }


    private void playVideo(final int position) {
        // Looked up on each call and kept in the field, so the completion listener and
        // onSaveInstanceState can reach it.
        videoView = (VideoView) findViewById(R.id.lesson_video_player);
        videoView.setVideoURI(Uri.parse(lessons.get(position).getLessonUrl()));

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);

        videoView.setMediaController(mediaController);

        // The click and completion paths set videoLocation to 0 first, so a nonzero offset only
        // comes from restored state.
        videoView.seekTo(videoLocation);
        videoView.start();

        progressBar = (ProgressBar) findViewById(R.id.lessonProgressBar);
        // Shown while the stream loads; onVideoSizeChanged hides it once the video's dimensions
        // are known.
        progressBar.setVisibility(View.VISIBLE);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts playback once the player is prepared and registers the size callback that
                // hides the progress bar.
                mp.start();
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        progressBar.setVisibility(View.GONE);
                        mp.start();
                    }
                });
            }
        });


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves what a rebuilt activity needs to resume: current index, playback position,
        // highlighted index and the whole lesson list.
        outState.putInt(LESSON_NUMBER, lessonNumber);

        if (videoView != null) {
            // Reads the live playback position so a rotation resumes at the same spot; without a
            // player, the last stored value is kept.
            videoLocation = videoView.getCurrentPosition();
        }
        outState.putInt(VIDEO_LOCATION, videoLocation);
        outState.putInt(PREVIOUS_LESSON_SELECTED, previousPosition);
        outState.putParcelableArrayList(LESSONS_ARRAY, lessons);

        super.onSaveInstanceState(outState);
    }



    // updates the lesson title view when the next active lesson changes
    private void updateUI(int position) {
        // The title is read from lessons at the given index, so callers must pass a valid index.
        lessonTitle.setText(lessons.get(position).getLessonName());
    }
}
