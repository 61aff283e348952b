/*
 * Builds a stateless list item that inflates makhrij_listitem and shows the given text in its
 * title view with the app font; it handles no clicks.
 */
package com.welvalio.quran.tajweed_en.amma_en.customui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvalio.qurantajweed.eng.R;
import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;

public class MakhrijItemView extends LinearLayout {


    public MakhrijItemView(Context context , String text)
    {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.makhrij_listitem, this);
        // Font and text are both applied to the title view found by id in the inflated layout.
        FontHelper.applyFont(context , findViewById(R.id.makharijitem_txt_title)) ;
        ((TextView)findViewById(R.id.makharijitem_txt_title)).setText(text);
    }
}
