/*
 * Builds a row view for one saved bookmark. It inflates bookmark_item, puts the bookmark's surah
 * name in one text view and a bracketed, localized page label in another, and sends taps on the
 * delete button to a ScrollPositionListener. The listener can be set after construction because
 * the click handler reads the field only when a tap happens.
 */
package com.welvalio.quran.tajweed_en.amma_en.customui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvalio.qurantajweed.eng.R;
import com.welvalio.quran.tajweed_en.amma_en.data.Bookmark;
import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;
import com.welvalio.quran.tajweed_en.amma_en.listeners.ScrollPositionListener;

public class BookmarkItemView extends LinearLayout
{
    TextView surahNameView, pageView;
    ScrollPositionListener listener ;
    /**
     * Kept so the delete handler can report this bookmark's id when tapped.
     */
    Bookmark bookmark ;
    Context context ;

    public void setListener(ScrollPositionListener listener){
        this.listener = listener ;
    }

    public BookmarkItemView(Context context ,Bookmark bookmark)
    {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation has to come before setupViews, which looks up the inflated children; context
        // and bookmark are also assigned before that call because setupViews reads both.
        layoutInflater.inflate(R.layout.bookmark_item , this);
        this.context = context ;
        this.bookmark = bookmark ;
        setupViews();
    }

    private void setupViews()
    {
        surahNameView = (TextView) findViewById(R.id.bookmark_txt_sname);
        pageView = (TextView)findViewById(R.id.bookmark_txt_ayanum);
        FontHelper.applyFont(context , pageView) ;
        FontHelper.applyFont(context ,surahNameView);
        surahNameView.setText(bookmark.getSurahName());
        // Label is the page_no string, a space and the page number inside square brackets; for
        // page 12 it ends in " 12]".
        pageView.setText("[" + context.getResources().getString(R.string.page_no)+" "+bookmark.getPageNo()+"]");
        ImageButton imageButton = ((ImageButton)findViewById(R.id.bookmark_btn_delete)) ;
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                {
                    // Sends the fixed value 1 and the bookmark's database id; when no listener has
                    // been set yet, the tap does nothing.
                    listener.onItemClicked(1 ,bookmark.getId());
                }
            }
        });

    }
}
