/*
 * Lists eleven letter attributes as tappable text views and opens a lesson screen for the one
 * tapped. onCreate removes the title bar, sets the layout and calls initTextViews to apply the
 * font and register this activity as the click listener. It then wires the two back buttons.
 * onClick identifies the tapped view by comparing it with each view looked up by id. openLesson
 * then sends that view's own text, a fixed lesson number and this screen's title to
 * MakharijOrDescLettersActivity.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;
import com.welvalio.qurantajweed.eng.R;

public class SafatHasOppesite extends Activity implements View.OnClickListener
{

    /**
     * Thirteen views get the font, but only the eleven attribute views get this activity as click
     * listener, so the two title texts do nothing when tapped.
     */
    private void initTextViews()
    {
        FontHelper.applyFont(this,findViewById(R.id.safathasoppisite_txt_alazlak));
        FontHelper.applyFont(this,findViewById(R.id.safathasoppisite_txt_asmat));
        FontHelper.applyFont(this,findViewById(R.id.safathasoppisite_txt_hams));
        FontHelper.applyFont(this,findViewById(R.id.safathasoppisite_txt_infatah));
        FontHelper.applyFont(this,findViewById(R.id.safathasoppisite_txt_istafal));
        FontHelper.applyFont(this,findViewById(R.id.safathasoppisite_txt_istala));
        FontHelper.applyFont(this,findViewById(R.id.safathasoppisite_txt_itbak));
        FontHelper.applyFont(this,findViewById(R.id.safathasoppisite_txt_jahr));
        FontHelper.applyFont(this,findViewById(R.id.safathasoppisite_txt_raghawy));
        FontHelper.applyFont(this,findViewById(R.id.safathasoppisite_txt_safathasoppesite));
        FontHelper.applyFont(this,findViewById(R.id.safathasoppisite_txt_shada));
        FontHelper.applyFont(this,findViewById(R.id.safathasoppisite_txt_tawasat));
        FontHelper.applyFont(this,findViewById(R.id.safathasoppisite_txt_title));
        findViewById(R.id.safathasoppisite_txt_alazlak).setOnClickListener(this);
        findViewById(R.id.safathasoppisite_txt_asmat).setOnClickListener(this);
        findViewById(R.id.safathasoppisite_txt_hams).setOnClickListener(this);
        findViewById(R.id.safathasoppisite_txt_infatah).setOnClickListener(this);
        findViewById(R.id.safathasoppisite_txt_istafal).setOnClickListener(this);
        findViewById(R.id.safathasoppisite_txt_istala).setOnClickListener(this);
        findViewById(R.id.safathasoppisite_txt_itbak).setOnClickListener(this);
        findViewById(R.id.safathasoppisite_txt_jahr).setOnClickListener(this);
        findViewById(R.id.safathasoppisite_txt_raghawy).setOnClickListener(this);
        findViewById(R.id.safathasoppisite_txt_shada).setOnClickListener(this);
        findViewById(R.id.safathasoppisite_txt_tawasat).setOnClickListener(this);

    }
    /**
     * The lesson screen receives lessonId as ItemID and the tapped label as Source. Title_extra is
     * always this screen's title, whatever was tapped.
     */
    private void openLesson(int lessonId, String sourceText)
    {
        Intent intent=new Intent(this, MakharijOrDescLettersActivity.class);
        intent.putExtra("Source", sourceText);
        intent.putExtra("ItemID",lessonId);
        intent.putExtra("Title_extra",getString(R.string.safat_has_oppisite));
        startActivity(intent);
    }
    @Override
    public void onClick(View v)
    {
        // Views are matched by reference, and lesson numbers follow this branch order rather than
        // the order the listeners were registered in: alazlak is 1, istala is 2, and so on through
        // hams, which is 11. A click from any other view matches no branch and is ignored.
        if (v==findViewById(R.id.safathasoppisite_txt_alazlak))
            openLesson(1, ((TextView)findViewById(R.id.safathasoppisite_txt_alazlak)).getText().toString());
        else if (v==findViewById(R.id.safathasoppisite_txt_istala))
            openLesson(2, ((TextView)findViewById(R.id.safathasoppisite_txt_istala)).getText().toString());
        else if (v==findViewById(R.id.safathasoppisite_txt_istafal))
            openLesson(3, ((TextView)findViewById(R.id.safathasoppisite_txt_istafal)).getText().toString());
        else if (v==findViewById(R.id.safathasoppisite_txt_asmat))
            openLesson(4, ((TextView)findViewById(R.id.safathasoppisite_txt_asmat)).getText().toString());
        else if (v==findViewById(R.id.safathasoppisite_txt_itbak))
            openLesson(5, ((TextView)findViewById(R.id.safathasoppisite_txt_itbak)).getText().toString());
        else if (v==findViewById(R.id.safathasoppisite_txt_infatah))
            openLesson(6, ((TextView)findViewById(R.id.safathasoppisite_txt_infatah)).getText().toString());
        else if (v==findViewById(R.id.safathasoppisite_txt_tawasat))
            openLesson(7, ((TextView)findViewById(R.id.safathasoppisite_txt_tawasat)).getText().toString());
        else if (v==findViewById(R.id.safathasoppisite_txt_jahr))
            openLesson(8, ((TextView)findViewById(R.id.safathasoppisite_txt_jahr)).getText().toString());
        else if (v==findViewById(R.id.safathasoppisite_txt_raghawy))
            openLesson(9, ((TextView)findViewById(R.id.safathasoppisite_txt_raghawy)).getText().toString());
        else if (v==findViewById(R.id.safathasoppisite_txt_shada))
            openLesson(10, ((TextView)findViewById(R.id.safathasoppisite_txt_shada)).getText().toString());
        else if (v==findViewById(R.id.safathasoppisite_txt_hams))
            openLesson(11, ((TextView)findViewById(R.id.safathasoppisite_txt_hams)).getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects a window feature requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.safat_has_oppsite);
        initTextViews();
        findViewById(R.id.safathasoppisite_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP brings an existing MainView in the task forward and closes the
                // activities above it, instead of stacking a new copy on top.
                Intent intent=new Intent(SafatHasOppesite.this,MainView.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // finish only marks this activity to close, so startActivity on the next line
                // still launches MainView.
                finish();
                startActivity(intent);
            }
        });
        findViewById(R.id.safathasoppisite_btn_back2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The second back button only closes this screen, returning to whatever launched
                // it.
                finish();
            }
        });
    }
}
