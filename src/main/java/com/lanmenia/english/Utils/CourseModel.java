package com.lanmenia.english.Utils;

/**
 * Carries one course as eight strings set once by the constructor, with getters that return them
 * unchanged. Price and dates stay text, so nothing here parses or checks them.
 */
public class CourseModel {

    String courseid;
    String title;
    String desciption;
    String duration;
    String price;
    String thumbnail;
    String start;
    String end;

    /**
     * All arguments are positional strings, so swapping two of them still compiles. Keep the order
     * courseid, title, desciption, duration, price, thumbnail, start, end.
     */
    public CourseModel(String courseid, String title, String desciption, String duration, String price, String thumbnail, String start, String end) {
        this.courseid = courseid;
        this.title = title;
        this.desciption = desciption;
        this.duration = duration;
        this.price = price;
        this.thumbnail = thumbnail;
        this.start = start;
        this.end = end;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesciption() {
        return desciption;
    }

    public String getDuration() {
        return duration;
    }

    public String getPrice() {
        return price;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getStart() {
        return start;
    }
}
