package com.welvalio.quran.tajweed_en.amma_en;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welvalio.quran.tajweed_en.amma_en.utils.ContentAdapter;
import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;
import com.welvalio.qurantajweed.eng.R;

/**
 * The list of Ahkam lesson titles; a tap opens that lesson in AhkamView.
 */
public class AhkamLessonsView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ahkam_lessons_view);
		FontHelper.applyNawarFont(this, (TextView) findViewById(R.id.ahkamlessons_txt_title));

		ContentAdapter adapter = new ContentAdapter(this, 8);
		adapter.setNames(getResources().getStringArray(R.array.ahkam_lessons));
		ListView list = (ListView) findViewById(R.id.ahkamlessons_lst);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AhkamLessonsView.this, AhkamView.class);
				intent.putExtra("Pos", position);
				startActivity(intent);
			}
		});

		((ImageButton) findViewById(R.id.ahkamlessons_btn_back)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
