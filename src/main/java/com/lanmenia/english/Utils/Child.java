/*
 * Holds one lesson as nine Strings and serves as the child item of the sectioned adapter, which
 * reads title, thumbnail, youtube, lessonid and datetime when binding a row and on tap.
 */
package com.lanmenia.english.Utils;

public class Child {

    /**
     * The fields are package-private, so classes in the same package such as
     * AdapterSectionRecycler can read datetime directly without the getter.
     */
    String lessonid;
    String title;
    String pdflink;
    String desciption;
    String courseid;
    String thumbnail;
    String youtube;
    String live_flag;
    String datetime;

    /**
     * The no-argument constructor leaves every field null until the setters fill them.
     */
    public Child(){}

    /**
     * All parameters are Strings taken by position, so swapping two of them still compiles; calls
     * must keep the order lessonid, title, pdflink, desciption, courseid, thumbnail, youtube,
     * live_flag, datetime.
     */
    public Child(String lessonid, String title, String pdflink, String desciption, String courseid, String thumbnail, String youtube, String live_flag, String datetime){
        this.lessonid = lessonid;
        this.title = title;
        this.pdflink = pdflink;
        this.desciption = desciption;
        this.courseid = courseid;
        this.thumbnail = thumbnail;
        this.youtube = youtube;
        this.live_flag = live_flag;
        this.datetime = datetime;



    }

    public String getLessonid() {
        return lessonid;
    }

    public void setLessonid(String lessonid) {
        this.lessonid = lessonid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPdflink() {
        return pdflink;
    }

    public void setPdflink(String pdflink) {
        this.pdflink = pdflink;
    }

    public String getDesciption() {
        return desciption;
    }

    public void setDesciption(String desciption) {
        this.desciption = desciption;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getLive_flag() {
        return live_flag;
    }

    public void setLive_flag(String live_flag) {
        this.live_flag = live_flag;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
