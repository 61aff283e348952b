/*
 * Inflates the ahkam_lesson layout into this view and shows the given lesson string as its title,
 * with the app font applied. Its only constructor takes a context and the text, so it is built in
 * code.
 */
package com.welvalio.quran.tajweed_en.amma_en.customui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvalio.qurantajweed.eng.R;
import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;

public class AhkamLessonView extends LinearLayout {

    public AhkamLessonView(Context context, String lesson) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this layout, which lets
        // findViewById below find the title view.
        layoutInflater.inflate(R.layout.ahkam_lesson, this);

        TextView lessonTitle = (TextView) findViewById(R.id.ahkamlesson_txt_title);
        lessonTitle.setText(lesson);
        FontHelper.applyFont(context, lessonTitle);

    }
}
