/*
 * Holds the text of one row of the baghdadya table and can load every row. loadAll opens a
 * DatabaseHelper, walks the selectAll cursor, builds one item per row from columns 0 to 2, then
 * closes the cursor and the helper. Only the text column is kept, because setId and setTitle
 * discard their arguments.
 */
package com.welvalio.quran.tajweed_en.amma_en.data;

import android.content.Context;
import android.database.Cursor;

import com.welvalio.quran.tajweed_en.amma_en.utils.AppConstants;
import com.welvalio.quran.tajweed_en.amma_en.utils.DatabaseHelper;

import java.util.ArrayList;

public  class BaghdadyaItem {

    private String text;

    public void setId(int id) {
    }

    public void setTitle(String title) {
    }

    public void setText(String text) {
        this.text = text ;
    }

    public String getText() {
        return text ;
    }
    /**
     * Uses no instance state, so any item, even a blank one, can load the full list.
     */
    public ArrayList<BaghdadyaItem> loadAll(Context context)
    {
        ArrayList<BaghdadyaItem> arrayList =new ArrayList<>() ;
        DatabaseHelper  databaseHelper = new DatabaseHelper(context , AppConstants.databaseName) ;
        databaseHelper.initialize();
        Cursor cursor = databaseHelper.selectAll("baghdadya");
        // An empty table gives an empty list, not null.
        while (cursor.moveToNext())
        {
            BaghdadyaItem baghdadyaItem = new BaghdadyaItem();
            baghdadyaItem.setId(cursor.getInt(0));
            baghdadyaItem.setTitle(cursor.getString(1));
            baghdadyaItem.setText(cursor.getString(2));
            arrayList.add(baghdadyaItem);
        }

        // The cursor is closed before the helper that produced it.
        cursor.close();
        databaseHelper.close() ;
        return arrayList;
    }
}
