/*
 * Gives the app a database that ships as a prebuilt file in assets. On construction, if no
 * database file of that name exists yet, it opens one through SQLiteOpenHelper to get its path and
 * overwrites it with the asset copy. It then keeps one readable handle that the select, insert and
 * delete helpers share. The schema version is 1 and the create and upgrade hooks do nothing, so
 * the tables come only from the asset file.
 */
package com.welvalio.quran.tajweed_en.amma_en.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so it holds the name given to the most recent constructor, and that name is what
     * copyDatabase and initialize use.
     */
    static String dbName;
    private final Context context;
    public SQLiteDatabase database;

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
        this.context = context;
        dbName = name;
        initialize();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Streams assets/DB/<name> to the given path in 1024-byte chunks, replacing any existing
     * content because append is false.
     */
    private void copyDatabase(String path) throws IOException {
        InputStream inputStream = context.getAssets().open("DB/" + dbName);
        OutputStream outputStream = new FileOutputStream(path, false);
        byte[] buffer = new byte[1024];
        int length;

        // read returns -1 at end of stream, which ends the loop.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }

        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    public Cursor selectAll(String tableName) {
        String query = "SELECT * FROM " + tableName;
        return database.rawQuery(query, new String[] {});
    }
    /**
     * Arguments are pasted into the SQL text, so id is compared as written. With table t, key k,
     * id 5 and column c, the query is SELECT * FROM t WHERE k=5 order by c. A text id must carry
     * its own quotes.
     */
    public Cursor selectOrdered(String tableName, String fKey, String id, String columnName) {
        String query = "SELECT * FROM " + tableName
                + " WHERE " + fKey + "=" + id + " order by " + columnName;
        return database.rawQuery(query, new String[] {});
    }

    public void initialize() {
        if (!context.getDatabasePath(dbName).exists()) {
            try {
                // Opening through the helper creates the file and gives its path, which the copy
                // then overwrites.
                database = this.getReadableDatabase();
                copyDatabase(database.getPath());

            } catch (IOException e) {
                // A failed copy becomes an unchecked exception, so the constructor fails.
                throw new RuntimeException("Error creating source database", e);
            }

        }

        // Reached without an open handle when the file already existed.
        if(database == null) {
            database = this.getReadableDatabase();
        }
    }

    public void insertRow(String tableName, ContentValues values) {
        database.insert(tableName, null, values);
    }

    public void deleteRow(String tableName, String columnName, String id) {
        // The id is bound as an argument rather than pasted into the SQL; the number of rows
        // deleted is logged.
        int res = database.delete(tableName, columnName + "=?", new String[]{id});
        Log.i("i", res + "");
    }

    /**
     * Joins each bookmark to the surah on the same page_no and groups by page, giving one row per
     * bookmarked page.
     */
    public Cursor getBookmarks() {
        return database.rawQuery("select * from bookmark " +
                ", surah where bookmark.page_no=surah.page_no group by surah.page_no", new String[]{});
    }

    public Cursor selectWhere(String tableName, String fKey, String id) {
        String query = "SELECT * FROM " + tableName
                + " WHERE " + fKey + "=" + id;
        return database.rawQuery(query, new String[] {});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void close() {
        // Closes the shared handle before the helper's own close.
        if(database != null) {
            database.close();
        }
        super.close();
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Runs on every open; write-ahead logging is turned off on API 16 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            db.disableWriteAheadLogging();

    }
}
