/*
 * Holds a surah's id, name, English name, ayah count and page, and loadAll reads every row of the
 * surah table into a list of these records.
 */
package com.welvalio.quran.tajweed_en.amma_en.data;

import android.content.Context;
import android.database.Cursor;

import com.welvalio.quran.tajweed_en.amma_en.utils.AppConstants;
import com.welvalio.quran.tajweed_en.amma_en.utils.DatabaseHelper;

import java.util.ArrayList;

public class Surah {
    /**
     * page is filled from column 4 and returned by getPage.
     */
    int id ,ayahCount , page;
    String name ,englishName ;

    public void setId(int id) {
        this.id = id ;
    }

    public void setName(String name) {
    this.name = name ;
    }
    public String getName() {
        return name ;
    }

    public void setAyahCount(int ayahCount) {
        this.ayahCount = ayahCount ;
    }

    public void setEnglishName(String englishName){
        this.englishName = englishName ;
    }
    public int getAyahCount() {
        return ayahCount ;
    }

    public void setPage(int page) {
        this.page = page ;
    }

    public int getPage() {
        return page ;
    }

    public int getId() {
        return id ;
    }

    public String getEnglishName() {
        return englishName ;
    }

    /**
     * Columns are read by fixed position: 0 id, 1 name, 2 English name, 3 ayah count, 4 page. Rows
     * keep the order selectAll returns; an empty table gives an empty list.
     */
    public ArrayList<Surah> loadAll(Context context)
    {
        ArrayList<Surah> list =new ArrayList<>() ;
        DatabaseHelper  databaseHelper =new DatabaseHelper(context , AppConstants.databaseName);
        databaseHelper.initialize();
        Cursor cursor = databaseHelper.selectAll("surah");
        while (cursor.moveToNext())
        {
            Surah surah = new Surah() ;
            surah.setId(cursor.getInt(0));
            surah.setName(cursor.getString(1));
            surah.setEnglishName(cursor.getString(2));
            surah.setAyahCount(cursor.getInt(3));
            surah.setPage(cursor.getInt(4));
            list.add(surah);
        }
        cursor.close();
        databaseHelper.close();
        return  list  ;
    }
}
