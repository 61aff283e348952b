/*
 * Shows one level of a content tree, either Makharij or letter descriptions as chosen by the
 * "Entery" extra, and lists the children of the node given by "ParentID". Tapping an entry does
 * one of three things: it opens another instance of this same activity one level deeper, it opens
 * SafatHasOppesite, or it hands off to MakharijOrDescLettersActivity. The source value is carried
 * unchanged into every screen opened from here, so a whole drill-down chain stays within one tree.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvalio.quran.tajweed_en.amma_en.data.TreeItem;
import com.welvalio.quran.tajweed_en.amma_en.utils.ContentAdapter;
import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;
import com.welvalio.qurantajweed.eng.R;

import java.util.ArrayList;

public class MakharijOrDescFirstLevel extends Activity {

	ListView listView;
	ContentAdapter adapter;
	ArrayList<TreeItem> items;
	/**
	 * A source of 1 selects the Makharij tree, and any other value selects letter descriptions.
	 * Both fields are read in onCreate before setupViews uses them.
	 */
	int source, parentId;

	private void setupViews() {
		listView = (ListView) findViewById(R.id.shlist_lst);

		TextView title = (TextView) findViewById(R.id.shlist_txt_title);
		FontHelper.applyNawarFont(this, title);

		TreeItem tree = null;

		if (source == 1) {
			title.setText(getString(R.string.makharij));
			tree = new TreeItem("makharj");
		} else {
			// In letter-description mode, parent 21 shows an extra layout block, and openLetters
			// uses the same test to pass a matching title.
			if (parentId == 21) {
				findViewById(R.id.shlist_lnr_nooppesite).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.shlist_lnr_nooppesite).setVisibility(View.GONE);
			}
			title.setText(getString(R.string.letters_desc));
			tree = new TreeItem("letter_desc");
		}
		// The parent id must be set before loadChildren, which returns the children of that node.
		tree.setParentId(parentId);
		items = tree.loadChildren(this);

		adapter = new ContentAdapter(this, 6);
		adapter.setRules(items);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MakharijOrDescFirstLevel.this, MakharijOrDescFirstLevel.class);
				Bundle bundle = new Bundle();

				bundle.putInt("Entery", source);
				// A sort order of 1 marks an entry that opens as a new level. Any other value goes
				// straight to the letters screen.
				if (items.get(position).getSortOrder() == 1) {
					// Only in letter-description mode does item 20 open its own screen instead of
					// a deeper level.
					if (source != 1 && items.get(position).getId() == 20) {
						startActivity(new Intent(MakharijOrDescFirstLevel.this, SafatHasOppesite.class));
					} else {
						bundle.putInt("ParentID", items.get(position).getId());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else {
					openLetters(items.get(position).getId(), position);
				}
			}
		});

		findViewById(R.id.shlist_btn_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 Intent intent = new Intent(MakharijOrDescFirstLevel.this, MainView.class);
	                // CLEAR_TOP removes every activity above an existing MainView, so the whole
	                // drill-down chain is dropped rather than just this screen.
	                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                MakharijOrDescFirstLevel.this.finish();
	                startActivity(intent);
			}
		});
		findViewById(R.id.shlist_btn_back2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Unlike the home button, this pops just one level.
				finish();
			}
		});
	}

	protected void openLetters(int itemId, int position) {
		Intent intent = new Intent(this, MakharijOrDescLettersActivity.class);
		intent.putExtra("Source", source);
		intent.putExtra("ItemID", itemId);
		if (source != 1 && parentId == 21) {
			intent.putExtra("Title_extra", getString(R.string.safat_has_no_oppesite));
		}
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sh_list);

		// getExtras() must not be null, so every caller has to supply extras. An absent key yields
		// 0, which selects letter descriptions at parent 0.
		source = getIntent().getExtras().getInt("Entery");
		parentId = getIntent().getExtras().getInt("ParentID");

		setupViews();
	}
}
