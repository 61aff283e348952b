/*
 * Supplies rows to a list view in one of several layouts, chosen by the integer type given to the
 * constructor. Each type reads its own data, which must be set through a setter or field before
 * the list asks for rows. Titles serve types 1 and 7, surahs type 2, headers and footers types 3
 * and 4, bookmarks type 5, rules type 6 and names type 8. Types 1 and 7 keep one selected row
 * index, update it from their row views' clicks, forward each click to the registered listener and
 * redraw the list.
 */
package com.welvalio.quran.tajweed_en.amma_en.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvalio.quran.tajweed_en.amma_en.customui.AhkamLessonView;
import com.welvalio.quran.tajweed_en.amma_en.customui.BookmarkItemView;
import com.welvalio.quran.tajweed_en.amma_en.customui.LetterView;
import com.welvalio.quran.tajweed_en.amma_en.customui.LetterView2;
import com.welvalio.quran.tajweed_en.amma_en.customui.MakhrijItemView;
import com.welvalio.quran.tajweed_en.amma_en.customui.SurahView;
import com.welvalio.quran.tajweed_en.amma_en.data.Bookmark;
import com.welvalio.quran.tajweed_en.amma_en.data.Surah;
import com.welvalio.quran.tajweed_en.amma_en.data.TreeItem;
import com.welvalio.quran.tajweed_en.amma_en.listeners.ScrollPositionListener;

import java.util.ArrayList;

public class ContentAdapter extends BaseAdapter
{
    /**
     * Fixed at construction; picks the data source in getCount and the row view in getView.
     */
    int viewType;
    String[] names;
    Context context;
    ArrayList<String> titles;
    /**
     * Starts at 0, so in types 1 and 7 the first row shows as selected until a row reports a
     * click.
     */
    int selectedIndex;
    ArrayList<Surah> surahList;
    ArrayList<Object> headers, footers;
    /**
     * Receives clicks forwarded from type 1 and 7 rows and is handed directly to bookmark rows;
     * may be null.
     */
    ScrollPositionListener selectionListener;
    ArrayList<Bookmark> bookmarks;
    ArrayList<TreeItem> rules;
    public void setListener(ScrollPositionListener listener)
    {
        this.selectionListener = listener;
    }

    public void setBookmarks(ArrayList<Bookmark> bookmarks)
    {
        this.bookmarks = bookmarks;
    }

    public void setNames(String[] names)
    {
        this.names = names;
    }

    public void setRules(ArrayList<TreeItem> list)
    {
        rules = list;
    }
    public void setSurahs(ArrayList<Surah> list)
    {
        surahList = list;
    }

    //1 Titles, 2 Surahs, 3 Headers, 4 Footers
    public ContentAdapter(Context context, int type)
    {
        this.context = context;
        this.viewType = type;

    }

    @Override
    public int getCount()
    {
        // Each branch reads the list for the current type, so that list must be non-null before
        // the adapter is attached. An unknown type yields zero rows.
        if(viewType == 1)
        {
            return titles.size();
        }
        else if(viewType == 2)
        {
            return surahList.size();
        }
        else if(viewType == 3)
        {
            return headers.size();
        }
        else if(viewType == 4)
        {
            return footers.size();
        }
        else if(viewType == 5)
        {
            return bookmarks.size();
        }
        else if(viewType == 6)
        {
            return rules.size();
        }
        else if(viewType == 7)
        {
            return titles.size();
        }
        else if(viewType == 8)
        {
            return names.length;
        }

        return 0;
    }

    /**
     * Rows are built from the adapter's own lists in getView, which does not call this.
     */
    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Each handled type builds a new view per call; convertView is returned as given only for
        // types without a branch below.
        View view = convertView;
        if(viewType == 1)
        {
            LetterView v = new LetterView(context, titles.get(position), position);
            // Only the row whose position equals selectedIndex is drawn selected.
            if(selectedIndex == position)
                v.setSelected(true);
            else
                v.setSelected(false);
            v.setListener(new ScrollPositionListener()
            {
                     @Override
                     public void onItemClicked(int index, int id)
                     {
                         // Records the click before notifying, so the rebuild draws the new row
                         // selected. Example: with row 0 selected, a click on row 3 sets the index
                         // to 3 and forwards (3, id). The refresh then redraws row 0 plain and row
                         // 3 selected.
                         selectedIndex = index;
                         if(selectionListener != null)
                             selectionListener.onItemClicked(index, id);

                         ContentAdapter.this.notifyDataSetChanged();
                     }
            });

            view = v.getView();
        }
        // Surahs
        else if(viewType == 2)
        {
            view = new SurahView(context, surahList.get(position));
        }
        else if(viewType == 5)
        {
            view = new BookmarkItemView(context, bookmarks.get(position));
            ((BookmarkItemView)view).setListener(selectionListener);
        }
        else if(viewType == 6)
        {
            // Only the name of each rule item is shown.
            view = new MakhrijItemView(context, rules.get(position).getName());
        }
        else if(viewType == 7)
        {
            // Same selection handling as type 1, using the alternate letter row view.
            LetterView2 v = new LetterView2(context, titles.get(position), position);
            if(selectedIndex == position)
                v.setSelected(true);
            else
                v.setSelected(false);
            v.setListener(new ScrollPositionListener()
            {
                @Override
                public void onItemClicked(int index, int id)
                {
                    selectedIndex = index;
                    if(selectionListener != null)
                        selectionListener.onItemClicked(index, id);

                    ContentAdapter.this.notifyDataSetChanged();
                }
            });

            view = v.getView();
        }
        else if(viewType == 8)
        {
            // One lesson row per entry of names, matching the count taken from names.length.
            view = new AhkamLessonView(context, names[position]);
        }

        return view;
    }
}
