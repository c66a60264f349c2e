/*
 * Holds one section read from the database, with fields filled by name. sectionKey is skipped by
 * the mapper and set through its setter. lessons is also skipped, and this class never sets it, so
 * getLessons returns null unless assigned elsewhere.
 */
package com.midavan.midavan.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class Section {
    /**
     * Meant to receive the snapshot key after mapping, since the key is not among the stored
     * values.
     */
    @JsonIgnore
    private String sectionKey;
    private String sectionDescription;
    private String sectionName;
    private int sectionNumber;
    private int sectionNumberOfLessons;

    @JsonIgnore
    private Lesson lessons;

    public String getSectionKey() {
        return sectionKey;
    }

    public void setSectionKey(String sectionKey) {
        this.sectionKey = sectionKey;
    }

    public String getSectionDescription() {
        return sectionDescription;
    }

    public String getSectionName() {
        return sectionName;
    }

    public int getSectionNumber() {
        return sectionNumber;
    }

    public int getSectionNumberOfLessons() {
        return sectionNumberOfLessons;
    }

    public Lesson getLessons() {
        return lessons;
    }
}
