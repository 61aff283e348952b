/*
 * Represents a node of a tree whose rows link to a parent by id, in a table chosen at
 * construction. Its loading methods build new nodes for the same table. loadChildren returns rows
 * whose parentid equals this node's parentId, ordered by the sort column, so a node acts as a
 * query holder: set parentId to the wanted parent, then call it. loadById fills one node for a
 * given id. Both read the same eight columns in the same order and keep all of them except the
 * flag.
 */
package com.welvalio.quran.tajweed_en.amma_en.data;

import android.content.Context;
import android.database.Cursor;

import com.welvalio.quran.tajweed_en.amma_en.utils.AppConstants;
import com.welvalio.quran.tajweed_en.amma_en.utils.DatabaseHelper;

import java.util.ArrayList;

public class TreeItem {

    private String name, subtitle, text, extra;
    private int id;
    int parentId, sortOrder;
    /**
     * Reassigned and closed on each load, so it refers to an open helper only during a call.
     */
    DatabaseHelper database;
    /**
     * Passed to every node that a load creates, so children are read from the same table.
     */
    String tableName;


    public TreeItem(String tableName)
    {
        this.tableName = tableName ;
    }

    public void setFlag(int flag) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getId() {
        return id;
    }

    public String getExtra() {
        return extra;
    }

    public String getText() {
        return text;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    /**
     * Queries by getParentId, not getId. Example: a holder with parentId 5 returns the rows whose
     * parentid is 5, sorted by sort, or an empty list when none match.
     */
    public ArrayList<TreeItem> loadChildren(Context context)
    {
        ArrayList<TreeItem> list = new ArrayList<TreeItem>();
         database = new DatabaseHelper(context , AppConstants.databaseName);
        database.initialize();
        Cursor cursor = database.selectOrdered(tableName ,"parentid", getParentId()+"", "sort");
        while (cursor.moveToNext())
        {
            TreeItem treeItem = new TreeItem(tableName) ;
            treeItem.setId(cursor.getInt(0));
            treeItem.setName(cursor.getString(1));
            treeItem.setSubtitle(cursor.getString(2));
            treeItem.setParentId(cursor.getInt(3));
            treeItem.setSortOrder(cursor.getInt(4) );
            // Column 5 goes to setFlag, which keeps nothing.
            treeItem.setFlag(cursor.getInt(5));
            treeItem.setText(cursor.getString(6));
            treeItem.setExtra(cursor.getString(7));
            list.add(treeItem) ;

        }
        cursor.close();
        database.close();
        return list ;
    }

    /**
     * If no row matches, a blank node with id 0 and null strings is returned rather than null; if
     * several rows match, each one overwrites the same node, so the last row's values remain.
     */
    public TreeItem loadById(Context context ,int id )
    {
        database = new DatabaseHelper(context , AppConstants.databaseName) ;
        database.initialize();
        Cursor cursor = database.selectWhere(tableName ,"id" ,""+id);
        TreeItem treeItem = new TreeItem(tableName)  ;
        while (cursor.moveToNext())
        {
            treeItem.setId(cursor.getInt(0));
            treeItem.setName(cursor.getString(1));
            treeItem.setSubtitle(cursor.getString(2));
            treeItem.setParentId(cursor.getInt(3));
            treeItem.setSortOrder(cursor.getInt(4) );
            treeItem.setFlag(cursor.getInt(5));
            treeItem.setText(cursor.getString(6));
            treeItem.setExtra(cursor.getString(7));
        }
        cursor.close();
        database.close();
        return treeItem ;
    }

}
