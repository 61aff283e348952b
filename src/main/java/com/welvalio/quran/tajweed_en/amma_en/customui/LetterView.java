/*
 * Builds a tappable cell that shows one piece of text in the app font and remembers its position
 * index. A tap first switches the button to a highlight background, then reports the index to a
 * ScrollPositionListener if one is set. getView returns the self reference stored at the end of
 * construction.
 */
package com.welvalio.quran.tajweed_en.amma_en.customui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvalio.qurantajweed.eng.R;
import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;
import com.welvalio.quran.tajweed_en.amma_en.listeners.ScrollPositionListener;

public class LetterView extends LinearLayout {
    ScrollPositionListener listener;
    /**
     * Position passed to the listener when this cell is tapped.
     */
    int index;
    /**
     * Self reference, assigned at the end of the constructor and returned by getView.
     */
    LetterView view ;

    public void setListener(ScrollPositionListener listener) {
        this.listener = listener ;
    }

    public LetterView(Context context , String text ,int index)
    {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.letter_view , this);
        this.index = index ;
        FontHelper.applyFont(context , findViewById(R.id.letterview_bnt_v)) ;
        ((TextView)findViewById(R.id.letterview_bnt_v)).setText(text);
        findViewById(R.id.letterview_bnt_v).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is applied before the listener runs, so the cell is already marked
                // when the listener reacts.
                highlight(true);
                if (listener != null)
                {
                    // The index is read at tap time from the enclosing view; the second argument
                    // is always 0.
                    listener.onItemClicked(LetterView.this.index , 0);
                }
            }
        });
        view = this ;
    }
    public void highlight(boolean state)
    {
        if (state)
        {
            // Swaps the button's background to highlight_gal_item, then invalidate requests a
            // redraw.
            findViewById(R.id.letterview_bnt_v).setBackgroundResource(R.drawable.highlight_gal_item);
            invalidate();
        }
    }
    public LetterView getView()
    {
        return view ;
    }
}
