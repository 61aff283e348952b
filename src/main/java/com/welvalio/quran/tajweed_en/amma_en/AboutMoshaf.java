/*
 * Shows the about screen with the Mushaf title and text. It sets the two ids that AboutView reads
 * before handing creation on to it.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import android.os.Bundle;

import com.welvalio.qurantajweed.eng.R;

/**
 * About the Mushaf pages the reader shows; the about screen with its own title and text.
 */
public class AboutMoshaf extends AboutView {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		titleId = R.string.about_moshaf_title;
		textId = R.string.about_moshaf_text;
		super.onCreate(savedInstanceState);
	}
}
