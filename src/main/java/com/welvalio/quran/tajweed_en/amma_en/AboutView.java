/*
 * Shows a title and a text from string resources in the about layout, with a back button that
 * finishes the activity. Subclasses choose the two strings by overwriting titleId and textId
 * before calling onCreate.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;
import com.welvalio.qurantajweed.eng.R;

/**
 * About the app: a title, a short text and a way back.
 */
public class AboutView extends Activity {

	/**
	 * Defaults for the plain about screen, read once inside onCreate.
	 */
	protected int titleId = R.string.about_title, textId = R.string.about_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android refuses window features once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_view);

		TextView title = (TextView) findViewById(R.id.about_txt_title);
		title.setText(titleId);
		FontHelper.applyNawarFont(this, title);
		((TextView) findViewById(R.id.about_txt_text)).setText(textId);

		findViewById(R.id.about_btn_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
