/*
 * Displays Quran pages in a ViewPager, mapping each pager position to a page number through a
 * fixed table and starting at the position given by the "Index" extra. Each page change updates
 * the page and sura labels, stores the position in preferences as "lastPage", and syncs the
 * favourite toggle with saved bookmarks. Toggling the favourite saves or deletes a bookmark for
 * the current page. Setup runs in a set order: pager and adapter first, then the toggle state,
 * then the listeners, so the initial state does not reach the listeners.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welvalio.quran.tajweed_en.amma_en.data.Bookmark;
import com.welvalio.quran.tajweed_en.amma_en.utils.AppConstants;
import com.welvalio.quran.tajweed_en.amma_en.utils.DatabaseHelper;
import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;
import com.welvalio.quran.tajweed_en.amma_en.utils.PrefsHelper;
import com.welvalio.quran.tajweed_en.amma_en.utils.QuranPagerAdapter;
import com.welvalio.qurantajweed.eng.R;

public class QuranView extends FragmentActivity {

	public ViewPager pager;
	QuranPagerAdapter pageAdapter;
	/**
	 * Maps pager position to page number: index 0 is page 604, index 22 is 582, and the last
	 * index, 23, is page 1. Every lookup indexes this table with a pager position.
	 */
	int[] pageNumbers;
	/**
	 * scrollCount counts drag and settle events between idle states. controlsVisible tracks
	 * whether the top and colour bars are shown.
	 */
	int startIndex = 1, scrollCount;
	boolean controlsVisible = false;
	PrefsHelper preferences;

	private void setupListeners(final Context context) {
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Drag and settle transitions are counted until the pager goes idle, then the
				// count resets. A single swipe gives 2 and takes the refresh branch; only more
				// than 4 takes notifyPagesChanged.
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					scrollCount += 1;
				} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
					scrollCount += 1;
				}

				if (state == ViewPager.SCROLL_STATE_IDLE) {
					int count = scrollCount;
					scrollCount = 0;

					if (count > 4) {
						pageAdapter.notifyPagesChanged();
					} else {
						pageAdapter.refresh(context);
					}
				}
			}

			@Override
			public void onPageSelected(int position) {
				updatePageInfo();
				// The pager position is stored, not the page number, so position 2 is saved as "2"
				// even though it shows page 602.
				preferences.putString("lastPage", "" + position);

				Bookmark bookmark = new Bookmark();
				// A findPage result above 0 means a bookmark exists for the page. setChecked here
				// also fires the toggle listener whenever the state changes.
				if (bookmark.findPage(QuranView.this, 0, pageNumbers[position]) > 0) {
					((ToggleButton) findViewById(R.id.moshaf_btn_favourite)).setChecked(true);
				} else {
					((ToggleButton) findViewById(R.id.moshaf_btn_favourite)).setChecked(false);
				}
			}
		});

		findViewById(R.id.moshaf_btn_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				startActivity(new Intent(QuranView.this, NavigationView.class));
			}
		});

		((ToggleButton) findViewById(R.id.moshaf_btn_favourite))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						Bookmark bookmark = new Bookmark();
						if (isChecked) {
							// Checking again for an existing bookmark keeps a setChecked(true)
							// made in code from saving a duplicate.
							if (bookmark.findPage(QuranView.this, 0, pageNumbers[pager.getCurrentItem()]) <= 0) {
								bookmark.setPageNo(pageNumbers[pager.getCurrentItem()]);
								bookmark.save(QuranView.this);
							}
						} else {
							bookmark = new Bookmark();
							// The id found for the current page selects which bookmark
							// deleteBookmark removes.
							bookmark.setId(bookmark.findPage(QuranView.this, 0, pageNumbers[pager.getCurrentItem()]));
							bookmark.deleteBookmark(QuranView.this);
						}
					}
				});

		FontHelper.applyFont(this, findViewById(R.id.moshaf_txt_pageno));
	}

	private void initState() {
		Bookmark bookmark = new Bookmark();
		// This runs before setupListeners, so setting the toggle here does not reach the toggle
		// listener and saves nothing.
		if (bookmark.findPage(QuranView.this, 0, pageNumbers[startIndex]) > 0) {
			((ToggleButton) findViewById(R.id.moshaf_btn_favourite)).setChecked(true);
		}
		setupListeners(this);
		updatePageInfo();
	}

	private void updatePageInfo() {
		((TextView) findViewById(R.id.moshaf_txt_pageno)).setText(getString(R.string.page_no) + " : "
				+ pageNumbers[pager.getCurrentItem()]);

		// get sura info
		DatabaseHelper myDb = new DatabaseHelper(this, AppConstants.databaseName);
		// Each call opens and closes its own database helper.
		myDb.initialize();
		// The page number is wrapped in quotes as a string literal in the where value.
		Cursor surasPageNo = myDb.selectWhere("surah", "page_no",
				"'" + pageNumbers[pager.getCurrentItem()] + "'");

		// Only the first matching row is used, with column 1 holding the sura name. If no row
		// matches, the sura label keeps its previous text.
		while (surasPageNo.moveToNext()) {
			String suraName = surasPageNo.getString(1);
			((TextView) findViewById(R.id.moshaf_txt_suraname)).setText(getString(R.string.surat) + ": " + suraName);
			break;
		}
		surasPageNo.close();
		myDb.close();
	}

	protected void setupPager() {
		pager = (ViewPager) findViewById(R.id.tviewPager);
		
		pager.setPageMargin(2);
		pager.setPageMarginDrawable(R.color.line_color);
		pageAdapter = new QuranPagerAdapter(getSupportFragmentManager(), this, 0);
		pager.setAdapter(pageAdapter);

		FontHelper.applyFont(this, findViewById(R.id.moshaf_txt_suraname));
		// This is set before the page-change listener exists, so onPageSelected does not run for
		// the start page. initState shows the labels instead, and no lastPage is written for this
		// page.
		pager.setCurrentItem(startIndex);
		initState();
	}

	public void toggleControls() {
		if (!controlsVisible) {
			findViewById(R.id.moshaf_lnr_colors).setVisibility(View.VISIBLE);
			findViewById(R.id.moshaf_lnr_top).setVisibility(View.VISIBLE);
			// Labels are refreshed when the bars become visible so they match the current page.
			updatePageInfo();
			controlsVisible = true;
		} else {
			findViewById(R.id.moshaf_lnr_colors).setVisibility(View.GONE);
			findViewById(R.id.moshaf_lnr_top).setVisibility(View.GONE);
			controlsVisible = false;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		pager.invalidate();
		// Re-selecting the current item with smooth scrolling realigns the pager after the
		// configuration change.
		pager.setCurrentItem(pager.getCurrentItem(), true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.moshaf_view);

		pageNumbers = new int[] { 604, 603, 602, 601, 600, 599, 598, 597, 596, 595, 594, 593, 592, 591, 590, 589, 588,
				587, 586, 585, 584, 583, 582, 1 };

		// getExtras() must not be null. A missing "Index" gives 0, which opens page 604, and
		// replaces the default startIndex of 1.
		startIndex = this.getIntent().getExtras().getInt("Index");

		preferences = PrefsHelper.getInstance(this, this.getString(R.string.app_name));
		setupPager();
	}
}
