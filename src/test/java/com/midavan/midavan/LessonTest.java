/*
 * Unit tests of the Lesson model. Durations given in whole seconds must read as minutes and
 * two-digit seconds. Name, URL, track number and selection must come back unchanged after writing
 * to a Parcel and reading it back.
 */
package com.midavan.midavan;

import android.os.Parcel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.midavan.midavan.model.Lesson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LessonTest {
    // Lessons are mapped from the database's JSON with Jackson, as the Firebase client does.
    private static Lesson lesson(String json) throws Exception {
        return new ObjectMapper().readValue(json, Lesson.class);
    }

    @Test
    public void durationShowsAsMinutesAndPaddedSeconds() throws Exception {
        assertEquals("0:07", lesson("{\"lessonVideoDuration\": 7}").getLessonVideoDuration());
        assertEquals("0:45", lesson("{\"lessonVideoDuration\": 45}").getLessonVideoDuration());
        // 125 s is 2 minutes and 5 seconds, with the seconds padded to 05. 3735 s gives 62:15, so
        // minutes never roll over into hours.
        assertEquals("2:05", lesson("{\"lessonVideoDuration\": 125}").getLessonVideoDuration());
        assertEquals("62:15", lesson("{\"lessonVideoDuration\": 3735}").getLessonVideoDuration());
    }

    @Test
    public void survivesAParcelWithNameUrlNumberAndSelection() throws Exception {
        Lesson lesson = lesson("{\"lessonName\": \"One\", \"lessonUrl\": \"http://localhost/1.mp4\", \"lessonTrackNo\": 3}");
        // A lesson whose selection was never set goes through as unselected.
        assertFalse(parcelled(lesson).getSelected());
        lesson.setSelected(true);
        Lesson back = parcelled(lesson);
        assertEquals("One", back.getLessonName());
        assertEquals("http://localhost/1.mp4", back.getLessonUrl());
        assertEquals(3, back.getLessonTrackNo());
        assertTrue(back.getSelected());
    }

    private static Lesson parcelled(Lesson lesson) {
        Parcel parcel = Parcel.obtain();
        lesson.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, or createFromParcel would start at the end of
        // the written data.
        parcel.setDataPosition(0);
        return Lesson.CREATOR.createFromParcel(parcel);
    }
}
