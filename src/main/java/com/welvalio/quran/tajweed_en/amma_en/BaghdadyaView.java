/*
 * Runs the word-reading screen: 28 word buttons each pick a word, the four letter buttons pick a
 * letter position inside it, and each pick shows that position's picture and plays its sound clip.
 * Drawables and raw clips are looked up by names built from the word index and the letter
 * position. letterIndex, pageIndex and autoAdvance are shared between the click handlers and the
 * playback-completion listener of the shared AudioPlayer. When a clip ends, that listener moves to
 * the next letter, and then to the next word while the auto-play box is ticked. It stops after the
 * last word at index 27.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvalio.quran.tajweed_en.amma_en.data.AudioPlayer;
import com.welvalio.quran.tajweed_en.amma_en.data.BaghdadyaItem;
import com.welvalio.quran.tajweed_en.amma_en.listeners.ZoomListener;
import com.welvalio.quran.tajweed_en.amma_en.utils.AppConstants;
import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;
import com.welvalio.qurantajweed.eng.R;

import java.util.ArrayList;

public class BaghdadyaView extends Activity implements View.OnClickListener{

	/**
	 * 1-based letter position within the current word; 1 to 4 selects a letter button and a
	 * picture, 0 (the start value) highlights nothing, and it is left at 5 when playback of a
	 * word's last letter ends without advancing.
	 */
	int letterIndex = 0;
	/**
	 * Index 0 to 27 of the word last chosen with a word button; the four letter buttons replay
	 * positions of this word, not of pageIndex, which auto-play may have moved on.
	 */
	int selectedIndex = 0;
	/**
	 * Index of the word now shown and played; set by selectWord and raised by the completion
	 * listener, and read by the reload button.
	 */
	int pageIndex = 0;

	/**
	 * Copied from the autoPlay argument on each playWordAudio call and read later by the
	 * completion listener to pick its branch.
	 */
	boolean autoAdvance;

	ImageView wordImage;

	ImageButton letterButton1;
	ImageButton letterButton2;
	ImageButton letterButton3;
	ImageButton letterButton4;

	CheckBox autoPlayCheck;

	BaghdadyaItem dataSource;
	ArrayList<BaghdadyaItem> wordList;

	/**
	 * Drawable names from the current word's text split on commas; entry letterIndex-1 is the
	 * picture shown, so the text must hold at least as many names as the highest position used, or
	 * the array access throws.
	 */
	String[] wordImages;

	// ////////////////////////////////////////////////////////////////////////////////////////////
	private void loadLetterImages(int page) {
		// Resource names are 1-based, so page 0 gives "ht1_1" to "ht1_4" for the four letter
		// buttons, and page 27 gives "ht28_1" to "ht28_4".
		int position = page + 1;

		String imgName = "ht" + (position) + "_" + 1;
		int resId = AppConstants.getResourceId(imgName,
				"drawable", this);
		ImageButton letterButton = (ImageButton) findViewById(R.id.baghdadya_btn_letter1);
		letterButton.setBackgroundResource(resId);

		imgName = "ht" + (position) + "_" + 2;
		resId = AppConstants.getResourceId(imgName,
				"drawable", this);
		letterButton = (ImageButton) findViewById(R.id.baghdadya_btn_letter2);
		letterButton.setBackgroundResource(resId);

		imgName = "ht" + (position) + "_" + 3;
		resId = AppConstants.getResourceId(imgName,
				"drawable", this);
		letterButton = (ImageButton) findViewById(R.id.baghdadya_btn_letter3);
		letterButton.setBackgroundResource(resId);

		imgName = "ht" + (position) + "_" + 4;
		resId = AppConstants.getResourceId(imgName,
				"drawable", this);
		letterButton = (ImageButton) findViewById(R.id.baghdadya_btn_letter4);
		letterButton.setBackgroundResource(resId);

	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	private void initViews() {
		
		ImageButton backButton2 = (ImageButton) findViewById(R.id.baghdadya_btn_back2);
		ImageButton backButton = (ImageButton) findViewById(R.id.baghdadya_btn_back);
		ImageButton reloadButton = (ImageButton) findViewById(R.id.baghdadya_btn_reload);

		TextView txtTitle = (TextView) findViewById(R.id.baghdadya_txt_title);
		FontHelper.applyNawarFont(this, txtTitle);

		TextView txtAutoPlay = (TextView) findViewById(R.id.baghdadya_txt_autoplay);
		FontHelper.applyFont(this, txtAutoPlay);

		TextView txtRecite = (TextView) findViewById(R.id.baghdadya_txt_receiter);
		FontHelper.applyNawarFont(this, txtRecite);

		// load all words
		dataSource = new BaghdadyaItem();
		// wordList must be non-empty here, because entry 0 is read at once to show the first
		// word's first picture.
		wordList = dataSource.loadAll(this);
		wordImages = wordList.get(0).getText().split(",");

		autoPlayCheck = (CheckBox) findViewById(R.id.baghdadya_chk_autoplay);

		wordImage = (ImageView) findViewById(R.id.baghdadya_img_word);
		letterButton1 = (ImageButton) findViewById(R.id.baghdadya_btn_letter1);
		letterButton2 = (ImageButton) findViewById(R.id.baghdadya_btn_letter2);
		letterButton3 = (ImageButton) findViewById(R.id.baghdadya_btn_letter3);
		letterButton4 = (ImageButton) findViewById(R.id.baghdadya_btn_letter4);
		// Only the word picture is set at start; loadLetterImages is not called and letterIndex
		// stays 0, so no letter button is highlighted until a word or letter is picked.
		int resId = AppConstants.getResourceId(wordImages[0],
				"drawable", this);
		wordImage.setBackgroundResource(resId);

		// set click listeners
		letterButton1.setOnClickListener(this);
		letterButton2.setOnClickListener(this);
		letterButton3.setOnClickListener(this);
		letterButton4.setOnClickListener(this);

		// Pauses the shared player before finishing, so the clip does not keep playing after this
		// screen closes.
		backButton2.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AudioPlayer player = AudioPlayer.getInstance();
				player.pause();
				finish();
			}
		});
		
		backButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BaghdadyaView.this, MainView.class);
				// CLEAR_TOP makes the start screen come to the front with the activities above it
				// removed, rather than stacking another copy on top.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				finish();
				AudioPlayer player = AudioPlayer.getInstance();
				player.pause();
				
				startActivity(i);
				
			}
		});
		
		reloadButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restarts the current word at letter 1, with pageIndex as the word; the letter
				// button pictures are not reloaded, since pageIndex already matches the ones last
				// loaded.
				letterIndex = 1;
				wordImages = wordList.get(pageIndex).getText()
						.split(",");
				
				int resId = AppConstants.getResourceId(
						wordImages[letterIndex-1], "drawable",
						BaghdadyaView.this);
				wordImage.setBackgroundResource(resId);
				highlightLetter();
				playWordAudio(pageIndex, true);
			}
		});
		
		// The 28 word buttons map in order to word indexes 0 to 27 in onClick, so button l5
		// selects index 4.
		Button idBtn1 = (Button) findViewById(R.id.baghbtn_btn_l1);
		idBtn1.setOnClickListener(this);
		Button idBtn2 = (Button) findViewById(R.id.baghbtn_btn_l2);
		idBtn2.setOnClickListener(this);
		Button idBtn3 = (Button) findViewById(R.id.baghbtn_btn_l3);
		idBtn3.setOnClickListener(this);
		Button idBtn4 = (Button) findViewById(R.id.baghbtn_btn_l4);
		idBtn4.setOnClickListener(this);
		Button idBtn5 = (Button) findViewById(R.id.baghbtn_btn_l5);
		idBtn5.setOnClickListener(this);
		Button idBtn6 = (Button) findViewById(R.id.baghbtn_btn_l6);
		idBtn6.setOnClickListener(this);
		Button idBtn7 = (Button) findViewById(R.id.baghbtn_btn_l7);
		idBtn7.setOnClickListener(this);
		Button idBtn8 = (Button) findViewById(R.id.baghbtn_btn_l8);
		idBtn8.setOnClickListener(this);
		Button idBtn9 = (Button) findViewById(R.id.baghbtn_btn_l9);
		idBtn9.setOnClickListener(this);
		Button idBtn10 = (Button) findViewById(R.id.baghbtn_btn_l10);
		idBtn10.setOnClickListener(this);
		Button idBtn11 = (Button) findViewById(R.id.baghbtn_btn_l11);	
		idBtn11.setOnClickListener(this);
		Button idBtn12 = (Button) findViewById(R.id.baghbtn_btn_l12);
		idBtn12.setOnClickListener(this);
		Button idBtn13 = (Button) findViewById(R.id.baghbtn_btn_l13);
		idBtn13.setOnClickListener(this);
		Button idBtn14 = (Button) findViewById(R.id.baghbtn_btn_l14);
		idBtn14.setOnClickListener(this);
		Button idBtn15 = (Button) findViewById(R.id.baghbtn_btn_l15);
		idBtn15.setOnClickListener(this);
		Button idBtn16 = (Button) findViewById(R.id.baghbtn_btn_l16);
		idBtn16.setOnClickListener(this);
		Button idBtn17 = (Button) findViewById(R.id.baghbtn_btn_l17);
		idBtn17.setOnClickListener(this);
		Button idBtn18 = (Button) findViewById(R.id.baghbtn_btn_l18);
		idBtn18.setOnClickListener(this);
		Button idBtn19 = (Button) findViewById(R.id.baghbtn_btn_l19);
		idBtn19.setOnClickListener(this);
		Button idBtn20 = (Button) findViewById(R.id.baghbtn_btn_l20);
		idBtn20.setOnClickListener(this);
		Button idBtn21 = (Button) findViewById(R.id.baghbtn_btn_l21);
		idBtn21.setOnClickListener(this);
		Button idBtn22 = (Button) findViewById(R.id.baghbtn_btn_l22);
		idBtn22.setOnClickListener(this);
		Button idBtn23 = (Button) findViewById(R.id.baghbtn_btn_l23);
		idBtn23.setOnClickListener(this);
		Button idBtn24 = (Button) findViewById(R.id.baghbtn_btn_l24);
		idBtn24.setOnClickListener(this);
		Button idBtn25 = (Button) findViewById(R.id.baghbtn_btn_l25);
		idBtn25.setOnClickListener(this);
		Button idBtn26 = (Button) findViewById(R.id.baghbtn_btn_l26);
		idBtn26.setOnClickListener(this);
		Button idBtn27 = (Button) findViewById(R.id.baghbtn_btn_l27);
		idBtn27.setOnClickListener(this);
		Button idBtn28 = (Button) findViewById(R.id.baghbtn_btn_l28);
		idBtn28.setOnClickListener(this);

		FontHelper.applyHacenFont(this, idBtn1);
		FontHelper.applyHacenFont(this, idBtn2);
		FontHelper.applyHacenFont(this, idBtn3);
		FontHelper.applyHacenFont(this, idBtn4);
		FontHelper.applyHacenFont(this, idBtn5);
		FontHelper.applyHacenFont(this, idBtn6);
		FontHelper.applyHacenFont(this, idBtn7);
		FontHelper.applyHacenFont(this, idBtn8);
		FontHelper.applyHacenFont(this, idBtn9);
		FontHelper.applyHacenFont(this, idBtn10);
		FontHelper.applyHacenFont(this, idBtn11);
		FontHelper.applyHacenFont(this, idBtn12);
		FontHelper.applyHacenFont(this, idBtn13);
		FontHelper.applyHacenFont(this, idBtn14);
		FontHelper.applyHacenFont(this, idBtn15);
		FontHelper.applyHacenFont(this, idBtn16);
		FontHelper.applyHacenFont(this, idBtn17);
		FontHelper.applyHacenFont(this, idBtn18);
		FontHelper.applyHacenFont(this, idBtn19);
		FontHelper.applyHacenFont(this, idBtn20);
		FontHelper.applyHacenFont(this, idBtn21);
		FontHelper.applyHacenFont(this, idBtn22);
		FontHelper.applyHacenFont(this, idBtn23);
		FontHelper.applyHacenFont(this, idBtn24);
		FontHelper.applyHacenFont(this, idBtn25);
		FontHelper.applyHacenFont(this, idBtn26);
		FontHelper.applyHacenFont(this, idBtn27);
		FontHelper.applyHacenFont(this, idBtn28);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	protected void highlightLetter() {
		// All four buttons are cleared first so at most one shows the highlight.
		resetLetterButtons();
		ImageButton btn;
		if (letterIndex == 1) { // first letter
			btn = (ImageButton) findViewById(R.id.baghdadya_btn_letter1);
		} else if (letterIndex == 2) { // second
			btn = (ImageButton) findViewById(R.id.baghdadya_btn_letter2);
		} else if (letterIndex == 3) {
			btn = (ImageButton) findViewById(R.id.baghdadya_btn_letter3);
		} else if (letterIndex == 4) {
			btn = (ImageButton) findViewById(R.id.baghdadya_btn_letter4);
		} else {
			// For any letterIndex outside 1 to 4, such as 0 at start or 5 after a finished word,
			// all buttons stay cleared.
			return;
		}
		btn.setImageResource(R.drawable.highlight_rect);
	}

	/**
	 * The order matters: letterIndex must be set before the picture lookup and the audio name, and
	 * pageIndex before playWordAudio, because the completion listener advances from pageIndex.
	 */
	protected void selectWord(int pos, int letterNo) {
		loadLetterImages(pos);
		letterIndex = letterNo;
		wordImages = wordList.get(pos).getText().split(",");
		int resId = AppConstants.getResourceId(wordImages[letterIndex-1],
				"drawable", this);
		wordImage.setBackgroundResource(resId);
		pageIndex = pos;
		highlightLetter();
		playWordAudio(pos, true);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	protected void playWordAudio(final int page, final boolean autoPlay) {

		// Kept in a field rather than only in the final parameter, so the listener can set it to
		// true when it moves on to the next word.
		autoAdvance = autoPlay;

		// Word number is zero-padded to two digits and prefixed "_0": page 0 with letter 2 gives
		// "s01_02", and page 11 with letter 3 gives "s12_03".
		int pgNumber = page + 1;
		String name = "s"
				+ ((pgNumber < 10) ? "0" + pgNumber : "" + pgNumber) + "_0"
				+ letterIndex;
		int resId = AppConstants.getResourceId(name, "raw",
				this);

		// The player is a single shared instance, so setting a new listener replaces the previous
		// one, and only the clip started last drives the next step.
		final AudioPlayer player = AudioPlayer.getInstance();
		player.setResId(resId);
		player.setListener(new ZoomListener() {

			@Override
			public void onPlaybackCompleted() {
				// autoAdvance steps through the word's letters: it plays letter 2 after 1, and so
				// on, then moves to the next word after letter 4.
				if (autoAdvance) {
					letterIndex++;
					if (letterIndex > 4) {
						// With the box unticked, playback stops with letterIndex at 5; selectWord
						// or reload set it back to a valid position.
						if (!autoPlayCheck.isChecked()) {
							return;
						}

						// Index 27 is the last of the 28 words, so playback stops there instead of
						// reading past the list.
						if (pageIndex >= 27) {
							return;
						}
						// auto advance to next word
						autoAdvance = true;
						pageIndex++;
						loadLetterImages(pageIndex);
						if (letterIndex > 4) {
							letterIndex = 1;
						}
						wordImages = wordList.get(pageIndex)
								.getText().split(",");
						int resId = AppConstants.getResourceId(
								wordImages[letterIndex-1],
								"drawable", BaghdadyaView.this);
						wordImage.setBackgroundResource(resId);
						highlightLetter();
						playWordAudio(pageIndex, autoAdvance);
						return;
					}
					// Next letter of the same word: finishing letter 2 of word 3 shows picture
					// entry 2 and plays "s04_03".
					wordImages = wordList.get(pageIndex).getText()
							.split(",");
					int resId = AppConstants.getResourceId(
							wordImages[letterIndex-1], "drawable",
							BaghdadyaView.this);
					wordImage.setBackgroundResource(resId);
					highlightLetter();
					playWordAudio(pageIndex, autoPlay);
				} else {
					if (!autoPlayCheck.isChecked()) {
						return;
					}
					if (pageIndex >= 27) {
						return;
					}
					// auto advance to next word
					autoAdvance = true;
					pageIndex++;
					loadLetterImages(pageIndex);
					if (letterIndex > 4) {
						letterIndex = 1;
					}
					wordImages = wordList.get(pageIndex).getText()
							.split(",");
					int resId = AppConstants.getResourceId(
							wordImages[letterIndex-1], "drawable",
							BaghdadyaView.this);
					wordImage.setBackgroundResource(resId);
					highlightLetter();
					playWordAudio(pageIndex, autoAdvance);

				}
			}

		});

		// Playback starts only after the resource and the listener are set, so the completion
		// callback belongs to this clip.
		player.play(this);

	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	public void resetLetterButtons() {
		// Highlights use the foreground image while loadLetterImages sets the background, so the
		// highlight frame draws over the letter picture without replacing it.
		ImageButton btn1 = (ImageButton) findViewById(R.id.baghdadya_btn_letter1);
		ImageButton btn2 = (ImageButton) findViewById(R.id.baghdadya_btn_letter2);
		ImageButton btn3 = (ImageButton) findViewById(R.id.baghdadya_btn_letter3);
		ImageButton btn4 = (ImageButton) findViewById(R.id.baghdadya_btn_letter4);
		btn1.setImageResource(R.drawable.empty_rect);
		btn2.setImageResource(R.drawable.empty_rect);
		btn3.setImageResource(R.drawable.empty_rect);
		btn4.setImageResource(R.drawable.empty_rect);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.baghdadya_view);
		initViews();
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onClick(View v) {
		// Letter buttons are matched against the fields kept from initViews; word buttons are
		// matched by looking up their ids on each click.
		if (v == letterButton1) {
			selectWord(selectedIndex, 1);
		} else if (v == letterButton2) {
			selectWord(selectedIndex, 2);
		} else if (v == letterButton3) {
			selectWord(selectedIndex, 3);
		} else if (v == letterButton4) {
			selectWord(selectedIndex, 4);
		} else if (v == findViewById(R.id.baghbtn_btn_l1)) {
			selectedIndex = 0;
			// Every word button starts its word at letter 1 and also updates selectedIndex, which
			// the letter buttons use afterwards.
			selectWord(selectedIndex, 1);
			
		} else if (v == findViewById(R.id.baghbtn_btn_l2)) {

			selectedIndex = 1;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l3)) {

			selectedIndex = 2;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l4)) {

			selectedIndex = 3;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l5)) {

			selectedIndex = 4;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l6)) {

			selectedIndex = 5;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l7)) {

			selectedIndex = 6;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l8)) {

			selectedIndex = 7;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l9)) {

			selectedIndex = 8;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l10)) {

			selectedIndex = 9;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l11)) {

			selectedIndex = 10;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l12)) {

			selectedIndex = 11;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l13)) {

			selectedIndex = 12;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l14)) {

			selectedIndex = 13;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l15)) {

			selectedIndex = 14;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l16)) {

			selectedIndex = 15;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l17)) {

			selectedIndex = 16;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l18)) {

			selectedIndex = 17;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l19)) {

			selectedIndex = 18;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l20)) {

			selectedIndex = 19;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l21)) {

			selectedIndex = 20;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l22)) {

			selectedIndex = 21;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l23)) {

			selectedIndex = 22;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l24)) {

			selectedIndex = 23;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l25)) {

			selectedIndex = 24;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l26)) {

			selectedIndex = 25;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l27)) {

			selectedIndex = 26;
			selectWord(selectedIndex, 1);
			
		}else if (v == findViewById(R.id.baghbtn_btn_l28)) {

			selectedIndex = 27;
			selectWord(selectedIndex, 1);
			
		}
		
	}

	@Override
	public void onBackPressed() {
		// The default handling finishes the activity; the shared player is paused afterwards so
		// the sound stops too.
		super.onBackPressed();
		
		// stop the audio
		AudioPlayer player = AudioPlayer.getInstance();
		player.pause();
	}
	
}
