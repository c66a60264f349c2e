/*
 * Holds shared labels, database child names and numeric settings. The course fragments join
 * STATIC_DATA, SLOPES, a slope key and COURSES into the path staticData/slopes/<slopeKey>/courses.
 */
package com.midavan.midavan.constants;

public class Constants {

    public static final String PREVIOUS_LESSON_SELECTED = "previous lesson";
    public static final String MAIN_COURSES = "Main Courses";
    public static final String MINI_COURSES = "Mini Courses";
    public static final String USER_NOT_FOUND = "There is no user record corresponding to this identifier. The user may have been deleted.";
    public static final int MAX_PWD_LENGTH = 6;

    //Firebase related constants
    public static final String STATIC_DATA = "staticData";
    /**
     * Child names are case-sensitive, so each value must match the stored key exactly for the
     * fragments' reads to find anything.
     */
    public static final String SLOPES = "slopes";
    public static final String COURSES = "courses";
    public static final String SECTIONS = "sections";
    public static final String LESSONS = "lessons";
    /**
     * The database's URL. The system property midavan.firebase.url overrides it, so that the start
     * and the tests point it at the stand-in on this machine.
     */
    public static final String FIRE_URL_BASE = System.getProperty("midavan.firebase.url", "https://your-firebase-app.example");

    public static final String VIDEO_LOCATION = "VIDEO_LOCATION";
    public static final String LESSONS_ARRAY = "LESSONS_ARRAY";
    public static final String FIRST_RUN = "first_run";
    public static final String SLOPE_NUMBER = "slopeNumber";
    /**
     * Passed to orderByChild, so it must equal the courseNumber field name that Course maps from
     * each course child.
     */
    public static final String COURSE_NUMBER = "courseNumber";
    public static final String LESSON_TRACK_NUMBER = "lessonTrackNo";
    /**
     * Card width in dp; MiniCourseFragment divides the screen width in dp by it to get the grid's
     * column count.
     */
    public static final int MINI_CARD_WIDTH = 150;
    public static final String LESSON_NUMBER = "LESSON_NUMBER";
}
