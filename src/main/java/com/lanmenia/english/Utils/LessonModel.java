/*
 * Carries one lesson as four strings (lessonid, title, time, courseid), set by the constructor in
 * that order and returned unchanged by the getters.
 */
package com.lanmenia.english.Utils;

public class LessonModel {

    String lessonid;
    String title;
    String time;
    String courseid;

    public LessonModel(String lessonid, String title, String time, String courseid) {
        this.lessonid = lessonid;
        this.title = title;
        this.time = time;
        this.courseid = courseid;
    }

    public String getLessonid() {
        return lessonid;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getCourseid() {
        return courseid;
    }
}
