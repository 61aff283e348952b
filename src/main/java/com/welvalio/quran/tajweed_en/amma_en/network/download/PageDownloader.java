/*
 * Downloads a fixed list of files one by one from a base address into a target folder, with a
 * progress dialog. The constructor picks the list and folder by type and may redirect the address
 * through a system property. Callers then call startDownload, which creates the dialog, and
 * waitForDownload, which fetches on an AsyncTask and updates and dismisses that dialog.
 * isDownloaded and showMessage are helpers callers use around it.
 */
package com.welvalio.quran.tajweed_en.amma_en.network.download;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.welvalio.quran.tajweed_en.amma_en.utils.StoragePaths;
import com.welvalio.qurantajweed.eng.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Locale;

/**
 * Fetches a fixed set of files from the download server into storage. Type 0 is the page images
 * NNN_0.png of pages 1 and 582-604 into the pages folder; type 1 is the lessons 03.html-29.html
 * into the Ahkam html folder.
 */
public class PageDownloader {

    /**
     * System property that, when set (for example to http://127.0.0.1:8000), replaces the scheme
     * and host of the download address; the path stays.
     */
    public static final String SERVER_PROPERTY = "download.server";

    Context context;
    String url, targetDir;
    String[] fileNames;
    ProgressDialog progress;

    public PageDownloader(Context context, int type, String url) {
        this.context = context;
        String server = System.getProperty(SERVER_PROPERTY);
        // The base address is joined to file names by plain concatenation, so it must end with a
        // slash.
        this.url = server == null ? url : server + URI.create(url).getPath();
        if (type == 0) {
            targetDir = StoragePaths.getPagesDir();
            // Page 1 comes last: its file tells the home screen that the whole set is present.
            fileNames = new String[24];
            // Fills slots 0 to 22 with pages 582 to 604 (604 - 582 + 1 = 23), leaving slot 23 for
            // page 1.
            for (int page = 582; page <= 604; page++)
                fileNames[page - 582] = page + "_0.png";
            fileNames[23] = "001_0.png";
        } else {
            // A separator is added here because the file names are appended directly.
            targetDir = StoragePaths.getEAhkamHtmlDir() + File.separator;
            fileNames = new String[27];
            // Lessons 3 to 29 fill slots 0 to 26, so lesson 3 becomes 03.html in slot 0. Lessons 1
            // and 2 are not in the list.
            for (int lesson = 3; lesson <= 29; lesson++)
                fileNames[lesson - 3] = String.format(Locale.US, "%02d.html", lesson);
        }
    }

    public boolean isDownloaded(String path) {
        return new File(path).exists();
    }

    /**
     * Shows the progress dialog that waitForDownload then moves along.
     */
    public void startDownload() {
        // Must run before waitForDownload, whose callbacks use this dialog. It is not cancelable,
        // so the user waits for the whole list.
        progress = new ProgressDialog(context);
        progress.setTitle(R.string.downloadpages);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(fileNames.length);
        progress.setCancelable(false);
        progress.show();
    }

    /**
     * Fetches the files off the UI thread. The first file that fails stops the download, is
     * removed, and ends it with the failure message.
     */
    public void waitForDownload() {
        new AsyncTask<Void, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // The folder is created on the background thread before the first file is written.
                new File(targetDir).mkdirs();
                for (int i = 0; i < fileNames.length; i++) {
                    File file = new File(targetDir + fileNames[i]);
                    try {
                        fetch(url + fileNames[i], file);
                    } catch (IOException e) {
                        // A partly written file is removed so isDownloaded cannot take it as
                        // present, while files finished earlier stay.
                        file.delete();
                        return false;
                    }
                    // Progress counts finished files, for example 27 of 27 for the lessons.
                    publishProgress(i + 1);
                }
                return true;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                progress.setProgress(values[0]);
            }

            @Override
            protected void onPostExecute(Boolean done) {
                progress.dismiss();
                showMessage(null, context.getString(done ? R.string.download_done : R.string.download_failed));
            }
        }.execute();
    }

    private void fetch(String address, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // Any status other than 200 fails before the output file is opened, so no file is
            // created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException(address + ": " + connection.getResponseCode());
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int length;
                // read returns -1 at the end of the stream, which ends the copy.
                while ((length = in.read(buffer)) > 0)
                    out.write(buffer, 0, length);
            }
        } finally {
            connection.disconnect();
        }
    }

    public void showMessage(String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.ok, null).show();
    }
}
