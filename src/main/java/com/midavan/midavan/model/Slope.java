/*
 * Holds one slope read from the database, with fields filled by name during mapping. The
 * @JsonIgnore fields are skipped by the mapper. Only slopeKey has a setter; showOniOS and courses
 * are never assigned in this class, so their getters return null unless set elsewhere.
 * SlopeViewHolder reads the name and preview image URL to draw a slope card.
 */
package com.midavan.midavan.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;

public class Slope {

    private String slopeDescription;
    /**
     * Set through setSlopeKey, since the key is not among the stored values.
     */
    @JsonIgnore
    private String slopeKey;
    @JsonIgnore
    private String showOniOS;
    private String slopeIconUrl;
    private String slopeName;
    /**
     * Slope's ordering number as stored.
     */
    private int slopeNumber;
    private String slopePreviewVideoImageUrl;
    private String slopePreviewVideoUrl;
    private int slopeStudentsEnrolled;
    /**
     * Not filled by mapping; the fragments read a slope's courses from the database instead.
     */
    @JsonIgnore
    private ArrayList<Course> courses;

    public String getSlopeDescription() {
        return slopeDescription;
    }

    public String getShowOniOS() {
        return showOniOS;
    }

    public String getSlopeIconUrl() {
        return slopeIconUrl;
    }

    public String getSlopeName() {
        return slopeName;
    }

    public int getSlopeNumber() {
        return slopeNumber;
    }

    public String getSlopePreviewVideoImageUrl() {
        return slopePreviewVideoImageUrl;
    }

    public String getSlopePreviewVideoUrl() {
        return slopePreviewVideoUrl;
    }

    public int getSlopeStudentsEnrolled() {
        return slopeStudentsEnrolled;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public String getSlopeKey() {
        return slopeKey;
    }

    public void setSlopeKey(String slopeKey) {
        this.slopeKey = slopeKey;
    }
}
