/*
 * Holds one lesson read from the database and formats its video length for display. Fields without
 * @JsonIgnore are filled by the mapper through the no-argument constructor. A Lesson can also
 * travel as a Parcelable, but only its name, URL, track number and selected flag are written. A
 * copy rebuilt from a Parcel therefore has every other field null or 0.
 */
package com.midavan.midavan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.concurrent.TimeUnit;

public class Lesson implements Parcelable{
    private String lessonAssetsUrl;
    private String lessonDescription;
    private int lessonType;
    private String lessonName;
    private String lessonTags;
    /**
     * Has a setter, so callers can renumber a lesson after mapping; it is one of the four
     * parcelled fields.
     */
    private int lessonTrackNo;
    private String lessonUrl;
    /**
     * Whole seconds, as getLessonVideoDuration treats it.
     */
    private int lessonVideoDuration;

    /**
     * The quiz fields, sectionKey, lessonReward and isSelected are excluded from JSON mapping.
     * Callers set them, or they stay null; isSelected starts false.
     */
    @JsonIgnore
    private String quizNumberOfQuestions;
    @JsonIgnore
    private String quizTags;
    @JsonIgnore
    private String quizName;
    @JsonIgnore
    private String sectionKey;
    @JsonIgnore
    private String quizDescription;
    @JsonIgnore
    private String quizQuestions;
    @JsonIgnore
    private String lessonReward;
    @JsonIgnore
    private Boolean isSelected = false;

    public String getQuizDescription() {
        return quizDescription;
    }

    public String getQuizQuestions() {
        return quizQuestions;
    }

    public String getLessonReward() {
        return lessonReward;
    }

    /**
     * No-argument constructor the mapper needs to create instances.
     */
    public Lesson(){

    }

    public String getLessonAssetsUrl() {
        return lessonAssetsUrl;
    }

    public String getLessonDescription() {
        return lessonDescription;
    }

    public int getLessonType() {
        return lessonType;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getLessonTags() {
        return lessonTags;
    }

    public int getLessonTrackNo() {
        return lessonTrackNo;
    }

    public String getLessonUrl() {
        return lessonUrl;
    }

    /**
     * Formats seconds as m:ss. For example, 7 gives "0:07", 45 gives "0:45" and 125 gives 2
     * minutes with remainder 5, so "2:05". There is no hour part: 3600 gives "60:00".
     */
    public String getLessonVideoDuration() {
        long minutes = TimeUnit.SECONDS.toMinutes(this.lessonVideoDuration);
        String timeInDisplayFormat;
        // Under a minute, only the seconds are shown, padded to two digits.
        if (this.lessonVideoDuration < 60){
            if (this.lessonVideoDuration < 10){
                timeInDisplayFormat = "0:0" + this.lessonVideoDuration;
            }else{
                timeInDisplayFormat = "0:" + this.lessonVideoDuration;
            }
        }else{
            // The seconds left over after whole minutes, padded to two digits below 10.
            long remainder = this.lessonVideoDuration % 60;
            if (remainder < 10){
                timeInDisplayFormat = minutes + ":" + "0" + remainder;
            }else{
                timeInDisplayFormat = minutes + ":" + remainder;
            }
        }
        return timeInDisplayFormat;
    }

    public String getQuizNumberOfQuestions() {
        return quizNumberOfQuestions;
    }

    public String getQuizTags() {
        return quizTags;
    }

    public String getQuizName() {
        return quizName;
    }

    public String getSectionKey() {
        return sectionKey;
    }

    public void setSectionKey(String sectionKey) {
        this.sectionKey = sectionKey;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setLessonTrackNo(int lessonTrackNo) {
        this.lessonTrackNo = lessonTrackNo;
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, URL, track number, then the flag as a
     * byte. Both methods must change together.
     */
    private Lesson(Parcel in) {
        this.lessonName = in.readString();
        this.lessonUrl = in.readString();
        this.lessonTrackNo = in.readInt();
        // Any nonzero byte means selected.
        this.isSelected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lessonName);
        dest.writeString(this.lessonUrl);
        dest.writeInt(this.lessonTrackNo);
        // Unboxes the Boolean, so if setSelected(null) was called this line throws
        // NullPointerException.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Lesson> CREATOR = new Parcelable.Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel in) {
            return new Lesson(in);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };
}
