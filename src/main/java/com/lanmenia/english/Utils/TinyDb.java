/*
 * Stores lesson and course records in one SQLite table, book_table, inside the course_record
 * database, and answers the fixed queries the screens need. The constructor opens a writable
 * connection right away, so SQLiteOpenHelper runs onCreate on first use, or onUpgrade when the
 * stored version differs, before any query. Rows are added through insertData. They are read back
 * either as raw Cursors, which the caller must close, or as lists and strings that are built and
 * closed here. Filtering compares courseid, flag and pagetype as text values.
 */
package com.lanmenia.english.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class TinyDb extends SQLiteOpenHelper {

    public static String TABLE_NAME = "book_table";
    public static String UID = "lessonid ";
    public static String TITLE = "title";
    public static String PDFLINK = "pdflink";
    public static String DESCRIPTION = "description";
    public static String COURSEID = "courseid";
    public static String COVERIMAGE = "coverimage";
    public static String YOUTUBE = "youtube";
    public static String LIVEFLAG = "flag";
    public static String DATETIME = "datetime";
    public static String TOPIC = "topic";
    public static String PAGETYPE = "pagetype";
    /**
     * Raising this number makes onUpgrade drop and recreate the table, which erases every stored
     * row.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "course_record";
    Context mcontext;
    SQLiteDatabase db;


    public TinyDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mcontext = context;
        // Opening the database here runs onCreate or onUpgrade during construction, so mcontext
        // must be assigned first, because onUpgrade uses it for a Toast.
        db = this.getWritableDatabase();

    }

    /**
     * Every column is TEXT with no key or uniqueness constraint, so inserting the same lesson
     * twice stores two rows.
     */
    static String CREATE_TABLE = " CREATE TABLE  " + TABLE_NAME + " ( " + UID + "   TEXT , " +
            TITLE + " TEXT , " + PDFLINK + " TEXT , " + DESCRIPTION + " TEXT , " + COURSEID + " TEXT , " +
            COVERIMAGE + " TEXT , " + YOUTUBE + " TEXT , " + LIVEFLAG + " TEXT , " + DATETIME + " TEXT , " +
            TOPIC + " TEXT , " + PAGETYPE + " TEXT );";


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
        Log.e("onCreate: ", "table createdddd");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String query = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(query);
        Toast.makeText(mcontext, "ON UPGRADE " + oldVersion + " " + newVersion, Toast.LENGTH_LONG).show();
        onCreate(db);
    }

    /**
     * Only nine columns are filled, so topic and pagetype stay null for these rows and the
     * pagetype-based queries below never return them; note that uid is the last parameter, not the
     * first.
     */
    public void insertData(String title, String pdflink, String description, String courseid, String coverimage, String youtube, String flag, String datentime, String uid) {
        ContentValues values = new ContentValues();

        values.put(UID, uid);
        values.put(TITLE, title);
        values.put(PDFLINK, pdflink);
        values.put(DESCRIPTION, description);
        values.put(COURSEID, courseid);
        values.put(COVERIMAGE, coverimage);
        values.put(YOUTUBE, youtube);
        values.put(LIVEFLAG, flag);
        values.put(DATETIME, datentime);


        // insert returns -1 on failure, and that value is not checked here, so a failed insert
        // gives no signal to the caller.
        db.insert(TABLE_NAME, null, values);

    }


    public Cursor getLiveCourse() {
        // Rows need courseid '0' and flag '1'; the sibling methods use flag '0' and '2', and the
        // getAll variants drop the courseid condition.
        String query = "SELECT * FROM book_table WHERE courseid = '0' AND flag = '1' ";
        return db.rawQuery(query, null);
    }

    public Cursor getUpcomingCourse() {
        String query = "SELECT * FROM book_table WHERE courseid = '0' AND flag = '0'";
        return db.rawQuery(query, null);
    }

    public Cursor getPreviousCourse() {
        String query = "SELECT * FROM book_table WHERE courseid = '0' AND flag = '2'";
        return db.rawQuery(query, null);
    }


    public Cursor getAllLiveCourse() {
        String query = "SELECT * FROM book_table WHERE  flag = '1' ";
        return db.rawQuery(query, null);
    }

    public Cursor getAllUpcomingCourse() {
        String query = "SELECT * FROM book_table WHERE  flag = '0'";
        return db.rawQuery(query, null);
    }

    public Cursor getAllPreviousCourse() {
        String query = "SELECT * FROM book_table WHERE  flag = '2'";
        return db.rawQuery(query, null);
    }

    /**
     * Matches the exact courseid and title and returns the youtube column of at most one row, or
     * "" when nothing matches; because of LIMIT 1 the loop runs at most once.
     */
    public String getVideoLink(String lessonName, String courseid) {
        String query = "SELECT * FROM book_table WHERE courseid = ? AND title = ? LIMIT 1";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(courseid), String.valueOf(lessonName)});
        String youtubelink = "";
        if (cursor.moveToFirst()) {
            do {
                youtubelink = cursor.getString(cursor.getColumnIndex("youtube"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return youtubelink;
    }


    public ArrayList<String> getAllTopic() {
        ArrayList<String> topics = new ArrayList<>();
        // DISTINCT collapses repeated topics, and rows with a null topic still come back as a
        // single null entry.
        String query = "SELECT distinct topic FROM book_table where pagetype in('first' , 'second') ";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                topics.add(cursor.getString((cursor.getColumnIndex("topic"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return topics;
    }


    public ArrayList<String> getBookSummaryList() {
        ArrayList<String> summaries = new ArrayList<>();
        String query = "SELECT distinct topic FROM book_table where pagetype = 'first' ";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                summaries.add(cursor.getString((cursor.getColumnIndex("topic"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return summaries;
    }

    public ArrayList<String> getVideoList() {
        ArrayList<String> videos = new ArrayList<>();
        String query = "SELECT distinct topic FROM book_table where pagetype = 'second' ";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                videos.add(cursor.getString((cursor.getColumnIndex("topic"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return videos;
    }

    public Cursor getArticle(String number) {
        // lessonid is TEXT, so the descending sort compares strings and "9" comes before "10"; the
        // argument is the offset, so "3" skips three rows and returns the next three.
        String query = "SELECT * FROM book_table WHERE pagetype = 'third' ORDER BY lessonid DESC LIMIT 3 OFFSET ?";
        return db.rawQuery(query, new String[]{String.valueOf(number)});

    }

    /**
     * Logs the description, title, courseid and flag of every row, in that order.
     */
    public void AllTable() {
        String[] colm = {DESCRIPTION, TITLE, COURSEID, LIVEFLAG};
        Cursor cursor = db.query(TABLE_NAME, colm, null, null, null, null, null);

        while (cursor.moveToNext()) {
            Log.e("Asda", cursor.getString(0) + "      " + cursor.getString(1) + "  " + cursor.getString(2) + "   " + cursor.getString(3));
        }
        cursor.close();

    }

    public Cursor GetAllTable() {

        String query = "SELECT * FROM book_table ";
        return db.rawQuery(query, null);
    }


    public void DeleteData(String name) {

        // Deletes every row with exactly this title, and the Toast still appears when no row
        // matched.
        db.delete(TABLE_NAME, "title=?", new String[]{name});
        Toast.makeText(mcontext, name + " is deleted from database", Toast.LENGTH_LONG).show();

    }


}
