/*
 * Represents a bookmark with an id, a page number and a surah name, and reads and writes the
 * bookmark table through DatabaseHelper. Each method opens and initializes its own helper and
 * closes it before returning, so no connection stays open between calls. save inserts only
 * page_no; loadAll reads the getBookmarks cursor, whose column 4 supplies the surah name;
 * deleteBookmark removes the row with this object's id.
 */
package com.welvalio.quran.tajweed_en.amma_en.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.welvalio.quran.tajweed_en.amma_en.utils.AppConstants;
import com.welvalio.quran.tajweed_en.amma_en.utils.DatabaseHelper;

import java.util.ArrayList;

public class Bookmark {
    int id ,page_no;

    public void setId(int id) {
        this.id = id ;
    }

    public void setPageNo(int page_no) {
        this.page_no = page_no ;
    }
    public int getPageNo() {
        return page_no ;
    }
    private String surahName;


    public void setIndex(int index) {
    }

    public int getId() {
        return id ;
    }

    /**
     * The id is not written, and this object's id field is not updated after the insert.
     */
    public void save(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context , AppConstants.databaseName);
        databaseHelper.initialize();
        ContentValues contentValues =new ContentValues() ;
        contentValues.put("page_no" , getPageNo()) ;
        Log.i("page_no" , ""+getPageNo() );
        databaseHelper.insertRow("bookmark" ,contentValues );
        databaseHelper.close();
    }

    /**
     * Maps columns 0, 2 and 4 of the getBookmarks cursor to id, page and surah name; column 1 goes
     * to setIndex, which keeps nothing, and column 3 is not read.
     */
    public ArrayList<Bookmark> loadAll(Context context)
    {
        ArrayList<Bookmark> bookmarks = new ArrayList<Bookmark>() ;
        DatabaseHelper databaseHelper = new DatabaseHelper(context ,AppConstants.databaseName);
        databaseHelper.initialize();
        Cursor cursor = databaseHelper.getBookmarks();
        while (cursor.moveToNext())
        {
            Bookmark bookmark = new Bookmark() ;
            bookmark.setId(cursor.getInt(0));
            bookmark.setIndex(cursor.getInt(1));
            bookmark.setPageNo(cursor.getInt(2));
            bookmark.setSurahName(cursor.getString(4));
            bookmarks.add(bookmark);
        }
        cursor.close();
        databaseHelper.close();
        return bookmarks;
    }

    /**
     * Returns column 0 of the last bookmark row whose page_no equals pageNo, or 0 when none
     * matches; surah_id is not used. Example: two rows on page 12 with ids 3 and 7 return
     * whichever one the cursor lists last.
     */
    public int findPage(Context context ,int surah_id , int pageNo)
    {
        int result =0 ;
        DatabaseHelper databaseHelper =new DatabaseHelper(context, AppConstants.databaseName);
        databaseHelper.initialize();
        Cursor cursor = databaseHelper.selectWhere("bookmark" , "page_no" , pageNo+"");
        while (cursor.moveToNext())
        {
            result = cursor.getInt(0) ;
        }
        cursor.close();
        databaseHelper.close();
        return  result ;
    }

    public void deleteBookmark(Context context)
    {
        DatabaseHelper databaseHelper = new DatabaseHelper(context , AppConstants.databaseName) ;
        databaseHelper.initialize();
        // Deletes by this object's id, which should be one read by loadAll; a Bookmark that was
        // only saved still has id 0.
        databaseHelper.deleteRow("bookmark" ,"id" ,""+getId());
        databaseHelper.close();
    }
    public void setSurahName(String surahName) {
        this.surahName = surahName ;
    }

    public String getSurahName() {
        return surahName;
    }
}
