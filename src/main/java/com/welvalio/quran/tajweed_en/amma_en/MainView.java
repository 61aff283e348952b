/*
 * Runs the start menu: each button opens a section screen, and one button opens the page viewer
 * once the page images are stored locally. That viewer needs storage permission first, and a
 * PageDownloader is created on that click. If the first page image is missing, a confirm dialog
 * offers to download the pages, and its listener uses that PageDownloader. Back asks for
 * confirmation before ending the app.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.welvalio.quran.tajweed_en.amma_en.data.ConnectivityChecker;
import com.welvalio.quran.tajweed_en.amma_en.dialogs.ConfirmDialog;
import com.welvalio.quran.tajweed_en.amma_en.listeners.PageScrollListener;
import com.welvalio.quran.tajweed_en.amma_en.network.download.PageDownloader;
import com.welvalio.quran.tajweed_en.amma_en.utils.PrefsHelper;
import com.welvalio.quran.tajweed_en.amma_en.utils.StoragePaths;
import com.welvalio.qurantajweed.eng.R;

import java.io.File;

public class MainView extends Activity implements View.OnClickListener {

    /**
     * Created on each click of the page-viewer button and read later by the download dialog's
     * confirm handler, so that handler relies on the click having run first.
     */
    PageDownloader downloader;

    // ///////////////////////////////////////////////////////////////////////////////////////////
    private boolean hasStoragePermission() {
        int hasWriteExternalPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadExternalPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both read and write access are required; missing either one counts as not permitted.
        if (hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED
                || hasReadExternalPermission != PackageManager.PERMISSION_GRANTED) {

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {

                // Request code 124 must match the case in onRequestPermissionsResult, which shows
                // a toast when the first result is not granted or the result is empty.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 124);
            }

            // Returns false even after a request is sent, so the click is dropped and the user
            // must tap again once access is granted.
            return false;
        }

        return true;
    }

    private void initButtons() {

        Button btnStart = (Button) findViewById(R.id.mainview_btn_baghadadya);
        btnStart.setOnClickListener(this);

        Button btnAboutMe = (Button) findViewById(R.id.mainview_btn_about);
        btnAboutMe.setOnClickListener(this);

        Button btnLetters = (Button) findViewById(R.id.mainview_btn_letters);
        btnLetters.setOnClickListener(this);

        Button btnMakhareg = (Button) findViewById(R.id.mainview_btn_makhareg);
        btnMakhareg.setOnClickListener(this);

        Button btnAhkam = (Button) findViewById(R.id.main_btn_ahkam);
        btnAhkam.setOnClickListener(this);

        Button btnOtherApps = (Button) findViewById(R.id.mainview_btn_other);
        btnOtherApps.setOnClickListener(this);

        ImageButton btnOpenMoshaf = (ImageButton) findViewById(R.id.mainview_btn_gozaamma);
        btnOpenMoshaf.setOnClickListener(this);

    }


    protected void showDownloadDialog() {


        File f = new File(StoragePaths.getPagesDir());
        // The pages folder is created before the dialog so that a download has somewhere to write;
        // the boolean result of mkdirs is ignored.
        f.mkdirs();

        ConfirmDialog dlg = new ConfirmDialog(this, getString(R.string.downloadpages),
                getString(R.string.filesnotfound), getString(R.string.ok),
                getString(R.string.cancel));

        dlg.setListener(new PageScrollListener() {

            @Override
            public void onCancel() {
                // do nothing

            }

            @Override
            public void onConfirm() {

                ConnectivityChecker checker = new ConnectivityChecker(MainView.this);
                if (checker.isOnline()) {

                    // startDownload is called before waitForDownload, so the download has begun by
                    // the time the wait starts.
                    downloader.startDownload();
                    downloader.waitForDownload();

                } else {
                    // Offline, nothing is downloaded and only a message is shown, reusing the
                    // downloader's own message display.
                    downloader.showMessage(null, getResources().getString(R.string.no_intrnet_connection));
                }


            }

        });
        dlg.show();
    }

    @Override
    public void onBackPressed() {
        // show confirm close dialog
        ConfirmDialog dlg = new ConfirmDialog(this, getString(R.string.moshaf_name),
                getString(R.string.close_app), getString(R.string.yes),
                getString(R.string.no));

        dlg.setListener(new PageScrollListener() {

            @Override
            public void onCancel() {
                // do nothing

            }

            @Override
            public void onConfirm() {
                // Confirming ends the whole process at once instead of only finishing this
                // activity.
                System.exit(0);

            }

        });
        dlg.show();
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        // Stays null when no intent is built, such as on the download path, so nothing is started.
        Intent i = null;

        if (v == findViewById(R.id.mainview_btn_baghadadya)) {

            i = new Intent(MainView.this, BaghdadyaView.class);

        } else if (v == findViewById(R.id.mainview_btn_makhareg)) {

            i = new Intent(this, MakharijOrDescFirstLevel.class);
            Bundle bundle = new Bundle();
            // Both section buttons open the same screen, told apart only by "Entery": 1 for this
            // one and 2 for the letters button, each with ParentID 0.
            bundle.putInt("Entery", 1);
            bundle.putInt("ParentID", 0);
            i.putExtras(bundle);

        } else if (v == findViewById(R.id.mainview_btn_letters)) {

            i = new Intent(this, MakharijOrDescFirstLevel.class);
            Bundle bundle = new Bundle();
            bundle.putInt("Entery", 2);
            bundle.putInt("ParentID", 0);
            i.putExtras(bundle);
            System.gc();
        } else if (v == findViewById(R.id.mainview_btn_about)) {

            System.gc();
            i = new Intent(this, AboutView.class);

        } else if (v == findViewById(R.id.mainview_btn_other)) {

            System.gc();
            i = new Intent(this, AboutMoshaf.class);

        } else if (v == findViewById(R.id.main_btn_ahkam)) {

            System.gc();
            i = new Intent(this, AhkamLessonsView.class);

        } else if (v == findViewById(R.id.mainview_btn_gozaamma)) {

            // Without storage permission the click ends here; the request made inside the check
            // lets the next tap succeed.
            if (!hasStoragePermission())
                return;

            System.gc();
            downloader = new PageDownloader(this, 0, "https://downloads.example/pages/");
            // The first page's image file is the marker that the pages are present; if it exists
            // the viewer opens, otherwise the download dialog is offered.
            if (downloader.isDownloaded(StoragePaths.getPagesDir() + "001_0.png")) {

                // read last page number
                PrefsHelper.getInstance(this,
                        getString(R.string.app_name)).getString("lastPage");
                i = new Intent(this, NavigationView.class);

            } else {

                // show download dialog
                showDownloadDialog();

            }

        }
        // Only the branches that built an intent start a screen.
        if (i != null) {
            startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_view);

        initButtons();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 124: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Permission denied
                    Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
