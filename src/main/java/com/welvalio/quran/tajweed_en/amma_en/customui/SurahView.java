/*
 * Builds one sura row by inflating surah_item into this layout, applying the app font to the whole
 * row, then filling four text fields from the Surah.
 */
package com.welvalio.quran.tajweed_en.amma_en.customui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvalio.qurantajweed.eng.R;
import com.welvalio.quran.tajweed_en.amma_en.data.Surah;
import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;

/**
 * One sura row: number, name, ayah count and first page, in the columns of the sura list header.
 */
public class SurahView extends LinearLayout {

    public SurahView(Context context, Surah surah) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.surah_item, this);
        // The font goes onto every view of the inflated row. The number fields below are set with
        // + "" because setText(int) would read an int as a string resource id.
        FontHelper.applyFont(context, this);
        ((TextView) findViewById(R.id.surahitem_txt_no)).setText(surah.getId() + "");
        ((TextView) findViewById(R.id.surahitem_txt_name)).setText(surah.getName());
        ((TextView) findViewById(R.id.surahitem_txt_ayahs)).setText(surah.getAyahCount() + "");
        ((TextView) findViewById(R.id.surahitem_txt_page)).setText(surah.getPage() + "");
    }
}
