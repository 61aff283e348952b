/*
 * Shows one tajweed lesson at a time as an HTML page in a WebView, with its title above, starting
 * from the zero-based position passed in the launching Intent. The arrow buttons move lessonIndex
 * by one and call loadLesson, which turns the index into a file URL. The first two lessons come
 * from app assets and later ones from a storage directory. Before showing a lesson from index 2
 * on, the handlers require a purchase and an existing page file; otherwise they open the matching
 * dialog and restore lessonIndex.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvalio.quran.tajweed_en.amma_en.billing.PurchaseManager;
import com.welvalio.quran.tajweed_en.amma_en.data.ConnectivityChecker;
import com.welvalio.quran.tajweed_en.amma_en.dialogs.ConfirmDialog;
import com.welvalio.quran.tajweed_en.amma_en.listeners.PageScrollListener;
import com.welvalio.quran.tajweed_en.amma_en.network.download.PageDownloader;
import com.welvalio.quran.tajweed_en.amma_en.utils.FontHelper;
import com.welvalio.quran.tajweed_en.amma_en.utils.StoragePaths;
import com.welvalio.qurantajweed.eng.R;

import java.io.File;

public class AhkamView extends Activity {
    /**
     * Created in onCreate; both arrow handlers ask it isPurchased before showing a lesson at index
     * 2 or above.
     */
    private PurchaseManager purchaseManager;
    WebView webView;
    /**
     * Zero-based lesson position: it indexes lessonTitles and, plus one, names the page file, so 0
     * maps to 01.html. The arrow handlers keep it between 0 and 28.
     */
    int lessonIndex;
    String[] lessonTitles;
    /**
     * URL that loadLesson last passed to the WebView.
     */
    private String currentUrl;

    private void showPurchaseDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.purchase_ahkam_lessons_title),
                getString(R.string.purchase_ahkam_lessons_message),
                getString(R.string.purchase),
                getString(R.string.later));
        // Confirming starts the purchase flow; cancelling does nothing, since the caller restores
        // lessonIndex on its own.
        dialog.setListener(new PageScrollListener() {
            @Override
            public void onConfirm() {

                purchaseManager.launchPurchase();
            }

            @Override
            public void onCancel() {

            }
        });

        dialog.show();
    }

    /**
     * Runs inside every loadLesson call, so these settings are reapplied before each page load;
     * setInitialScale takes a percentage.
     */
    private void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setInitialScale(2);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setInitialScale(2);


    }

    /**
     * Adds one and zero-pads single digits to two characters: index 4 gives 5 and returns "05",
     * index 12 returns "13".
     */
    public String formatLessonNumber(int lessonIndex) {

       int index = lessonIndex + 1;
        if (index < 10)
            return "0" + index;
        else
            return index + "";

    }

    protected void loadLesson() {
        TextView title = (TextView) findViewById(R.id.ahkam_txt_lessontitle);
        // lessonTitles must already be loaded and lessonIndex within its bounds, or this array
        // access throws.
        title.setText(lessonTitles[lessonIndex]);

        configureWebView();

        // The first two lessons ship with the app, the rest are downloaded to storage
        if (lessonIndex > 1)
            currentUrl = "file://" + StoragePaths.getEAhkamHtmlDir() + File.separator + formatLessonNumber(lessonIndex) + ".html";
        else
            currentUrl = "file:///android_asset/" + "0" + (lessonIndex + 1) + ".html";

        webView.loadUrl(currentUrl);
    }

    public void promptDownload(final PageDownloader downloader) {
        // Creates the pages directory and any missing parents; when it already exists mkdirs just
        // returns false.
        new File(StoragePaths.getPagesDir()).mkdirs();
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.downloadpages), getString(R.string.filesnotfound), getString(R.string.ok), getString(R.string.cancel));

        dialog.setListener(new PageScrollListener() {
            @Override
            public void onConfirm() {
                ConnectivityChecker checker = new ConnectivityChecker(AhkamView.this);
                // When offline, nothing starts. The downloader gets showMessage with a null first
                // argument and the no-connection message.
                if (checker.isOnline()) {
                    // Nothing here changes lessonIndex, so the screen stays on the current lesson
                    // until the user presses an arrow again.
                    downloader.startDownload();
                    downloader.waitForDownload();
                } else
                    downloader.showMessage(null, getResources().getString(R.string.no_intrnet_connection));


            }

            @Override
            public void onCancel() {

            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {

        // Loads an empty URL before the default back handling finishes the activity, the same step
        // the back2 and mainBack buttons take.
        webView.loadUrl("");

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ahkam_view);
        purchaseManager = new PurchaseManager();
        purchaseManager.setup(this);

        // The starting lesson comes from the "Pos" extra, default 0, and loadLesson shows it
        // without the purchase or download checks the arrows apply.
        lessonIndex = getIntent().getIntExtra("Pos", 0);

        TextView title = (TextView) findViewById(R.id.ahkam_txt_title);
        FontHelper.applyNawarFont(this, title);
        FontHelper.applyNawarFont(this, findViewById(R.id.ahkam_txt_lessontitle));

        // Must be read before loadLesson, which indexes it by lessonIndex.
        lessonTitles = getResources().getStringArray(R.array.ahkam_lessons);
        ImageButton back = (ImageButton) findViewById(R.id.ahkam_btn_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AhkamView.this.finish();

            }
        });
        webView = (WebView) findViewById(R.id.ahkam_web);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        loadLesson();
        ImageButton next = (ImageButton) findViewById(R.id.ahkam_btn_prev);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lessonIndex += 1;
                // At 28 a further press keeps the index at 28 and reloads the same lesson.
                if (lessonIndex > 28)
                    lessonIndex = 28;
                // Lessons from the third on need a purchase and a downloaded page
                if (lessonIndex >= 2) {

                    // A refused move undoes the increment before returning, so lessonIndex keeps
                    // matching the page on screen: from 1 a press moves to 2, and without a
                    // purchase it goes back to 1.
                    if (!purchaseManager.isPurchased()) {
                        showPurchaseDialog();
                        lessonIndex -= 1;
                        return;
                    } else {
                        PageDownloader downloader = new PageDownloader(AhkamView.this, 1, "https://lessons.example/Ahkam_html/");

                        // Tests the same path loadLesson would build, for example the html
                        // directory plus /03.html for index 2.
                        if (!downloader.isDownloaded(StoragePaths.getEAhkamHtmlDir() + File.separator + formatLessonNumber(lessonIndex) + ".html")) {

                            promptDownload(downloader);
                            lessonIndex -= 1;
                            return;
                        }
                    }
                }


                loadLesson();

            }
        });
        ImageButton previous = (ImageButton) findViewById(R.id.ahkam_btn_next);
        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lessonIndex -= 1;

                // Moving back runs the same purchase and file checks from index 2 on and restores
                // the index when refused; below 2 the index is only kept at 0 or more, so pressing
                // at 0 reloads lesson 0.
                if (lessonIndex >= 2) {
                    if (!purchaseManager.isPurchased()) {
                        showPurchaseDialog();
                        lessonIndex += 1;
                        return;
                    } else {
                        PageDownloader downloader = new PageDownloader(AhkamView.this, 1, "https://lessons.example/Ahkam_html/");

                        if (!downloader.isDownloaded(StoragePaths.getEAhkamHtmlDir() + File.separator + formatLessonNumber(lessonIndex) + ".html")) {

                            promptDownload(downloader);
                            lessonIndex += 1;
                            return;
                        }
                    }
                } else if (lessonIndex <= 0)
                    lessonIndex = 0;


                loadLesson();
            }
        });
        ImageButton back2 = (ImageButton) findViewById(R.id.ahkam_btn_back2);
        back2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                webView.loadUrl("");
                finish();

            }
        });
        ImageButton mainBack = (ImageButton) findViewById(R.id.ahkam_btn_back);
        mainBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With FLAG_ACTIVITY_CLEAR_TOP, a MainView already in the task is brought forward
                // and the activities above it are closed.
                Intent mainView = new Intent(AhkamView.this, MainView.class);
                mainView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                webView.loadUrl("");
                finish();
                startActivity(mainView);

            }
        });


    }
}
