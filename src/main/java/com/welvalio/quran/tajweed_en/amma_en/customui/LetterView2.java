/*
 * Builds a tappable cell like LetterView, but from the letter_view2 layout and with the font that
 * applyHacenFont sets. On a tap it calls highlight(true), which here changes no background and
 * only requests a redraw. It then reports the cell's index to the listener if one is set.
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

public class LetterView2 extends LinearLayout {
    ScrollPositionListener listener;
    int index;
    /**
     * Self reference, assigned at the end of the constructor and returned by getView.
     */
    LetterView2 view ;

    public void setListener(ScrollPositionListener listener) {
        this.listener = listener ;
    }

    public LetterView2(Context context , String text ,int index)
    {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.letter_view2 , this);
        this.index = index ;
        // The font is applied to the same button that receives the text and the click handler
        // below.
        FontHelper.applyHacenFont(context , findViewById(R.id.letterview2_bnt_v)) ;
        ((TextView)findViewById(R.id.letterview2_bnt_v)).setText(text);
        findViewById(R.id.letterview2_bnt_v).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                highlight(true);
                if (listener != null)
                {
                    // The index is the one given at construction; the second argument is always 0.
                    listener.onItemClicked(LetterView2.this.index , 0);
                }
            }
        });
        view = this ;
    }
    public void highlight(boolean state)
    {
        if (state)
        {
            invalidate();
        }
    }
    public LetterView2 getView()
    {
        return view ;
    }
}
