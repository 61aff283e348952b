/*
 * Fills two spinners from the database: one lists surah names, the other the ayah numbers of the
 * chosen surah. onActivityCreated calls setupViews, which finds the views, applies the font and
 * then calls loadSuras. loadSuras reads every row of the surah table, taking column 1 as the name
 * and column 3 as the ayah count, and wires the surah spinner so each pick rebuilds the ayah list.
 */
package com.welvalio.quran.tajweed_en.amma_en.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvalio.quran.tajweed_en.amma_en.utils.AppConstants;
import com.welvalio.quran.tajweed_en.amma_en.utils.DatabaseHelper;
import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;
import com.welvalio.qurantajweed.eng.R;

import java.util.ArrayList;

public class TransferByAyahFragment extends Fragment {


	ArrayList<String> suraNames;
	ArrayList<String> ayahCounts;
	Context context;
	View rootView;
	Spinner suraSpinner;
	Spinner ayahSpinner;
	DatabaseHelper db;
	int selectedSura;

	ArrayAdapter<String> surahAdapter;
	ArrayAdapter<String> ayahAdapter;

	// Inflates the transfer layout
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.transferbypageandayah_view, container,
				false);
		return rootView;

	}

	// Sets up the views once the layout exists
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();

		// Runs here rather than in onCreateView because setupViews and loadSuras need both
		// rootView and the context set just above.
		setupViews();


	}

	private void loadSuras() {
		db = new DatabaseHelper(context, AppConstants.databaseName);
		db.initialize();
		suraNames = new ArrayList<String>();
		ayahCounts = new ArrayList<String>();

		Cursor c = db.selectAll("surah");

		// Both lists grow row by row, so index i in ayahCounts belongs to the surah at index i in
		// suraNames and in the spinner.
		while(c.moveToNext())
		{
			suraNames.add(c.getString(1));
			ayahCounts.add(c.getString(3));
		}
		// The rows are copied into the lists before the cursor and database are closed, so the
		// adapters do not depend on either.
		c.close();
		db.close();

		surahAdapter = new ArrayAdapter<String>(
				context,
				android.R.layout.simple_spinner_item, suraNames);

		suraSpinner.setAdapter(surahAdapter);

		ArrayList<String> myAyahs = new ArrayList<String>();
		// The first list uses the first row's count, matching the spinner's starting position 0,
		// so the table needs at least one row. A count of "7" gives items "1" to "7", because k +
		// 1 is added as numbers before the string is appended.
		for(int k = 0; k < Integer.parseInt(ayahCounts.get(0));k++)
		{
			myAyahs.add(k+1+"");
		}



		ayahAdapter = new ArrayAdapter<String>(
				context,
				android.R.layout.simple_spinner_item, myAyahs);

		ayahSpinner.setAdapter(ayahAdapter);

		suraSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				ArrayList<String> myAyahs = new ArrayList<String>();
				// position indexes ayahCounts directly, and a count that is not a number makes
				// parseInt throw.
				for(int k = 0; k < Integer.parseInt(ayahCounts.get(position));k++)
				{
					myAyahs.add(k+1+"");
				}

				// Stores the zero-based spinner position, not a surah number read from the table.
				selectedSura = position;

				ayahAdapter = new ArrayAdapter<String>(
						context,
						android.R.layout.simple_spinner_item, myAyahs);

				// The whole adapter is replaced rather than changed in place.
				ayahSpinner.setAdapter(ayahAdapter);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		ayahSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	private void setupViews() {
		ayahSpinner = (Spinner) rootView.findViewById(R.id.transfertoayah_sp_ayah);
		suraSpinner = (Spinner) rootView.findViewById(R.id.transfertoayah_sp_sura);
		TextView txtayah = (TextView) rootView.findViewById(R.id.transfertoayah_txt_ayah);
		TextView txtSura = (TextView) rootView.findViewById(R.id.transfertoayah_txt_sura);
		Button btnGo = (Button) rootView.findViewById(R.id.transfertoayah_btn_go);

		FontHelper.applyNawarFont(context, txtayah);
		FontHelper.applyNawarFont(context, txtSura);
		FontHelper.applyNawarFont(context, btnGo);

		// Called last, after the spinners are found, because it sets their adapters and listeners.
		loadSuras();

	}
}
