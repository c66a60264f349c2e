/*
 * Holds one course read from the database, with fields filled by matching names during mapping.
 * Fields marked @JsonIgnore are skipped by the mapper; courseKey and slopeKey are set through
 * their setters by the course fragments. The class declares no constructor, so the implicit
 * no-argument one is what the mapper uses.
 */
package com.midavan.midavan.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;

public class Course {

    private String courseDescription;
    private int courseDifficultyRating;
    /**
     * Set from the snapshot key, because the key is not one of the child's values.
     */
    @JsonIgnore
    private String courseKey;
    /**
     * Set from the fragment's slope key argument after mapping.
     */
    @JsonIgnore
    private String slopeKey;

    public String getSlopeKey() {
        return slopeKey;
    }

    public void setSlopeKey(String slopeKey) {
        this.slopeKey = slopeKey;
    }

    private String courseName;
    /**
     * The field the fragments sort by through orderByChild.
     */
    private int courseNumber;
    private int courseNumberOfLessons;
    private String coursePreviewVideoUrl;
    private int coursePrice;
    private int courseStudentsEnrolled;
    private int courseTotalDuration;
    /**
     * 0 puts the course in the main-course list and 1 in the mini-course grid; any other value
     * appears in neither.
     */
    private int courseType;
    private String coursePreviewVideoImageUrl;

    /**
     * No setter exists here and the mapper skips it, so getSections returns null unless assigned
     * elsewhere.
     */
    @JsonIgnore
    private ArrayList<Section> sections;

    public String getCourseKey() {
        return courseKey;
    }

    public void setCourseKey(String courseKey) {
        this.courseKey = courseKey;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public int getCourseDifficultyRating() {
        return courseDifficultyRating;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getCourseNumber() {
        return courseNumber;
    }

    public int getCourseNumberOfLessons() {
        return courseNumberOfLessons;
    }

    public String getCoursePreviewVideoUrl() {
        return coursePreviewVideoUrl;
    }

    public int getCoursePrice() {
        return coursePrice;
    }

    public int getCourseStudentsEnrolled() {
        return courseStudentsEnrolled;
    }

    public int getCourseTotalDuration() {
        return courseTotalDuration;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getCoursePreviewVideoImageUrl() {
        return coursePreviewVideoImageUrl;
    }

    public ArrayList<Section> getSections() {
        return sections;
    }
}
