/*
 * Lists the Ahkam lesson titles from a string array and opens the tapped one in AhkamView, passing
 * its zero-based position as the "Pos" extra. Rows 0 and 1 open at once. Any later row first goes
 * through isLessonReady, which asks the billing service and storage. When either check fails, it
 * shows a purchase or download dialog instead of opening the lesson. The purchase manager is set
 * up in onCreate, before any row can be tapped, because isLessonReady reads it.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvalio.quran.tajweed_en.amma_en.billing.PurchaseManager;
import com.welvalio.quran.tajweed_en.amma_en.data.ConnectivityChecker;
import com.welvalio.quran.tajweed_en.amma_en.dialogs.ConfirmDialog;
import com.welvalio.quran.tajweed_en.amma_en.listeners.PageScrollListener;
import com.welvalio.quran.tajweed_en.amma_en.network.download.PageDownloader;
import com.welvalio.quran.tajweed_en.amma_en.utils.ContentAdapter;
import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;
import com.welvalio.quran.tajweed_en.amma_en.utils.StoragePaths;
import com.welvalio.qurantajweed.eng.R;

import java.io.File;
import java.util.Locale;

/**
 * The list of Ahkam lesson titles; a tap opens that lesson in AhkamView. From the third lesson on,
 * the tap first makes the purchase and download checks that AhkamView's next button makes.
 */
public class AhkamLessonsView extends Activity {
	private PurchaseManager purchaseManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ahkam_lessons_view);
		purchaseManager = new PurchaseManager();
		purchaseManager.setup(this);
		FontHelper.applyNawarFont(this, findViewById(R.id.ahkamlessons_txt_title));

		ContentAdapter adapter = new ContentAdapter(this, 8);
		adapter.setNames(getResources().getStringArray(R.array.ahkam_lessons));
		ListView list = (ListView) findViewById(R.id.ahkamlessons_lst);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 and 1 are the first two lessons and need no check, while tapping row
				// 4, for example, checks 05.html.
				if (position >= 2 && !isLessonReady(position))
					return;
				Intent intent = new Intent(AhkamLessonsView.this, AhkamView.class);
				intent.putExtra("Pos", position);
				startActivity(intent);
			}
		});

		findViewById(R.id.ahkamlessons_btn_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Whether the bought lesson at this position is on storage; otherwise shows the purchase or the
	 * download dialog.
	 */
	private boolean isLessonReady(int position) {
		final PageDownloader downloader = new PageDownloader(this, 1, "https://lessons.example/Ahkam_html/");
		// Read once per tap, and the dialog listener below uses this value, not a fresh one, when
		// its ok button is pressed.
		final boolean purchased = purchaseManager.isPurchased();
		ConfirmDialog dialog;
		// Three outcomes: not bought shows the purchase dialog, bought and present opens the
		// lesson, bought but missing shows the download dialog. The file name is position + 1
		// padded to two digits, so position 4 gives 05.html.
		if (!purchased)
			dialog = new ConfirmDialog(this, getString(R.string.purchase_ahkam_lessons_title),
					getString(R.string.purchase_ahkam_lessons_message), getString(R.string.purchase), getString(R.string.later));
		else if (downloader.isDownloaded(StoragePaths.getEAhkamHtmlDir() + File.separator + String.format(Locale.US, "%02d.html", position + 1)))
			return true;
		else
			dialog = new ConfirmDialog(this, getString(R.string.downloadpages), getString(R.string.filesnotfound), getString(R.string.ok), getString(R.string.cancel));
		dialog.setListener(new PageScrollListener() {
			@Override
			public void onConfirm() {
				if (!purchased)
					purchaseManager.launchPurchase();
				else if (new ConnectivityChecker(AhkamLessonsView.this).isOnline()) {
					// startDownload creates the progress dialog that waitForDownload updates, so
					// this order is needed.
					downloader.startDownload();
					downloader.waitForDownload();
				} else
					downloader.showMessage(null, getString(R.string.no_intrnet_connection));
			}

			@Override
			public void onCancel() {
			}
		});
		dialog.show();
		// The lesson never opens from this call when a dialog is shown, so after a purchase or
		// download the user taps the row again.
		return false;
	}
}
