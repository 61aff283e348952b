/*
 * Shows the letters of one tree item, loaded by the "ItemID" extra from the Makharij or
 * letter-description tree picked by "Source", and plays each letter's illustration and sound on
 * tap. The item's text holds the comma-separated letters, and its extra holds, at matching
 * positions, the base names of their drawable and raw resources. setupViews builds one LetterView2
 * per letter. A tap swaps the illustration and starts the shared AudioPlayer, and a default
 * drawable is restored when playback ends.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvalio.quran.tajweed_en.amma_en.customui.LetterView2;
import com.welvalio.quran.tajweed_en.amma_en.data.AudioPlayer;
import com.welvalio.quran.tajweed_en.amma_en.data.TreeItem;
import com.welvalio.quran.tajweed_en.amma_en.listeners.ScrollPositionListener;
import com.welvalio.quran.tajweed_en.amma_en.listeners.ZoomListener;
import com.welvalio.quran.tajweed_en.amma_en.utils.AppConstants;
import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;
import com.welvalio.qurantajweed.eng.R;

import java.util.ArrayList;

public class MakharijOrDescLettersActivity extends Activity {

	TextView titleView, subItemView, descView;
	ImageView illustrationView;
	ArrayList<String> letters;
	String[] illustrationNames;
	TreeItem content;
	/**
	 * source defaults to 0, so a missing "Source" extra selects letter descriptions, the same as
	 * any value other than 1.
	 */
	int source = 0, itemId;

	private void setupViews() {
		titleView = (TextView) findViewById(R.id.makharijordesclettersview_txt_title);
		subItemView = (TextView) findViewById(R.id.makharijordesclettersview_txt_subitem);
		descView = (TextView) findViewById(R.id.makharijordesclettersview_txt_desc);
		FontHelper.applyHacenFont(this, descView);
		FontHelper.applyNawarFont(this, subItemView);
		FontHelper.applyNawarFont(this, titleView);
		FontHelper.applyNawarFont(this, findViewById(R.id.makharijordesclettersview_txt_labexplain));
		FontHelper.applyNawarFont(this, findViewById(R.id.makharijordesclettersview_txt_labmakharij));
		illustrationView = (ImageView) findViewById(R.id.makharijordesclettersview_img_illustrate);

		if (source == 1) {
			content = new TreeItem("makharj");
			titleView.setText(getString(R.string.makharij));
		} else {
			content = new TreeItem("letter_desc");
			titleView.setText(getString(R.string.letters_desc));

			// The caller sends this title only for parent 21 in letter-description mode. When it
			// is absent or empty, the generic letter-description title stays.
			String title = getIntent().getStringExtra("Title_extra");
			if (title != null && title.length() > 0) {
				titleView.setText(title);
			}
		}
		// loadById replaces the empty tree root with the stored item, so content holds real data
		// only from this line on.
		content = content.loadById(this, itemId);
		subItemView.setText(content.getName());
		descView.setText(content.getSubtitle());
		letters = new ArrayList<String>();
		// Entries are kept untrimmed here, unlike the illustration names, so spaces around a comma
		// stay part of the letter text.
		for (String s : content.getText().split(",")) {
			letters.add(s);
		}

		// illustrationNames is indexed with the same positions as letters. getExtra() must hold at
		// least as many comma-separated entries as getText(), or the lookup in onItemClicked fails.
		illustrationNames = content.getExtra().split(",");

		// Views are created last to first. With text "a,b,c", the first view added gets "c" and
		// index 2, then "b" with 1, then "a" with 0, so each view still carries its original
		// position.
		for (int i = 0; i < letters.size(); i++) {
			LetterView2 view = new LetterView2(this, letters.get(letters.size() - 1 - i), letters.size() - 1 - i);
			view.setListener(new ScrollPositionListener() {
				@Override
				public void onItemClicked(int selected, int id) {

					// Names are trimmed before the prefix is added. An extra of "ba, ta" gives
					// "ba" and "ta", so the drawable looked up is "hba" or "hta" and the sound is
					// "fba" or "fta".
					int illustrationId = AppConstants.getResourceId("h" + illustrationNames[selected].trim(),
							"drawable", MakharijOrDescLettersActivity.this);
					illustrationView.setBackgroundResource(illustrationId);
					setIllustration(MakharijOrDescLettersActivity.this, illustrationView, illustrationId);
					
					int audioId=AppConstants.getResourceId("f" + illustrationNames[selected].trim(), "raw",MakharijOrDescLettersActivity.this);
					// The player is one shared instance, so the resource and listener must be set
					// before play. Each tap replaces the previous listener.
					AudioPlayer player = AudioPlayer.getInstance();
					player.setResId(audioId);
					player.setListener(new ZoomListener() {
						
						@Override
						public void onPlaybackCompleted() {
							// When the sound ends, the illustration returns to the "first"
							// drawable.
							int illustrationId = AppConstants.getResourceId("first", "drawable",MakharijOrDescLettersActivity.this);
							illustrationView.setBackgroundResource(illustrationId);
						}
					});
					player.play(MakharijOrDescLettersActivity.this);
				}

			});
			((LinearLayout) findViewById(R.id.makharijordesclettersview_lnr_generic)).addView(view);
		}

		findViewById(R.id.makharijordesclettersview_btn_home)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						 Intent intent = new Intent(MakharijOrDescLettersActivity.this, MainView.class);
			                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			                MakharijOrDescLettersActivity.this.finish();
			                startActivity(intent);
					}
				});

		findViewById(R.id.makharijordesclettersview_btn_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Sets the given resource as the view's background, the same call the click handler makes just
	 * before it.
	 */
	public static void setIllustration(Context context, ImageView illustrateView, int resId) {
		illustrateView.setBackgroundResource(resId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.makharijordesclettersview);
		// Both extras default to 0 when absent.
		source = getIntent().getIntExtra("Source", 0);
		itemId = getIntent().getIntExtra("ItemID", 0);

		setupViews();
	}

}
