/*
 * Hosts a two-tab navigation screen. One tab shows SurasFragment and the other BookmarksFragment,
 * each swapped into the same content container by a fragment replace. Each tab click also moves
 * the highlight colour to its own row and clears the other row. At start the first tab is clicked
 * in code, so the suras list is what appears.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welvalio.quran.tajweed_en.amma_en.fragments.TransferByAyahFragment;
import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;
import com.welvalio.qurantajweed.eng.R;

public class NavigationView extends FragmentActivity {

	/**
	 * Delegates to the default handling. No transaction here is added to the back stack, so back
	 * closes the activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.navigation_view);

		// This fragment is replaced almost at once by the performClick below, which commits
		// SurasFragment into the same container.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.navigationview_page_content, new TransferByAyahFragment());
		transaction.commit();

		TextView txtLabel = (TextView) findViewById(R.id.navigationview_txt_title);
		FontHelper.applyFont(this, txtLabel);

		
		FontHelper.applyFont(this, findViewById(R.id.navigationview_option_byayah));
		FontHelper.applyFont(this, findViewById(R.id.navigationview_option_bypage));
		
		findViewById(R.id.navigationview_option_byayah).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "byayah" option highlights the suras row and clears the favourites row;
				// bypage does the reverse.
				findViewById(R.id.navigationview_option_lnrfav)
						.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				findViewById(R.id.navigationview_option_lnrsuras)
						.setBackgroundColor(getResources().getColor(R.color.tab_color));

				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.navigationview_page_content, new SurasFragment());
				transaction.commit();
			}
		});

		findViewById(R.id.navigationview_option_bypage).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.navigationview_option_lnrfav)
						.setBackgroundColor(getResources().getColor(R.color.tab_color));
				findViewById(R.id.navigationview_option_lnrsuras)
						.setBackgroundColor(getResources().getColor(android.R.color.transparent));

				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.navigationview_page_content, new BookmarksFragment());
				transaction.commit();
			}
		});

		// Runs the handler above so the tab highlight and the shown content start out matching
		// each other.
		findViewById(R.id.navigationview_option_byayah).performClick();
		
		findViewById(R.id.navigationview_btn_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				finish();
			}
		});
		findViewById(R.id.navigationview_btn_home).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// CLEAR_TOP drops any activities above an existing MainView, returning straight
				// home.
				Intent intent = new Intent(NavigationView.this, MainView.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(intent);
			}
		});		
	}
}
