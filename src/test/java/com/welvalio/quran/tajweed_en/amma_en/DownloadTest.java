/*
 * Runs the app's page and lesson downloads against a small HTTP server on the loopback address
 * that serves files from a folder on disk. serve() starts that server on a free port and puts its
 * base address in the system property that PageDownloader names, and stopServer() clears the
 * property and stops the server after every test. Each test calls serve() before starting the app.
 * It then confirms the download dialog and waits for the dialog that reports the result. Last, it
 * checks what landed in the app's storage folders.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.welvalio.quran.tajweed_en.amma_en.billing.PurchaseManager;
import com.welvalio.quran.tajweed_en.amma_en.network.download.PageDownloader;
import com.welvalio.quran.tajweed_en.amma_en.utils.StoragePaths;
import com.welvalio.qurantajweed.eng.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import store.billing.BillingService;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Downloads from the download server's stand-in folder, served by a local file server.
 */
public class DownloadTest extends AppTest {

    /**
     * The path is relative, so it resolves against the test run's working directory; the tests
     * expect its pages folder to produce 24 page files and its lesson files to produce 27.
     */
    static final File SERVER_FILES = new File("stubs/download-server");
    HttpServer server;

    /** Serves the folder on this machine and points the app's download addresses at it. */
    void serve(File root) throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default; binding
        // to loopback keeps the server off other interfaces.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The request path is appended to the root folder, so a request for /pages/604_0.png
            // reads root/pages/604_0.png.
            File file = new File(root, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                // The declared length equals the body size, so the client gets a fixed-length
                // reply.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            }
            // Closing ends the exchange; without it the client would keep waiting for the reply to
            // finish.
            exchange.close();
        });
        server.start();
        // The port is read after binding, so the base address holds the real port that was chosen,
        // with no trailing slash.
        System.setProperty(PageDownloader.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Clearing the property keeps a later test from aiming at a server that is already
        // stopped; server is null in any test that never called serve().
        System.clearProperty(PageDownloader.SERVER_PROPERTY);
        if (server != null)
            server.stop(0);
    }

    /**
     * Permissions are granted before the app starts, so the home screen already has storage access
     * at launch.
     */
    private MainView homeWithStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return startApp();
    }

    /** Taps the reader button and answers OK in the download dialog that it shows. */
    private void confirmDownload(MainView home) {
        click(home, R.id.mainview_btn_gozaamma);
        AlertDialog dialog = latestDialog();
        // Seeing filesnotfound here proves that no pages were on storage before the download.
        assertEquals(home.getString(R.string.filesnotfound), messageOf(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private void waitForMessage(int message) {
        String expected = RuntimeEnvironment.getApplication().getString(message);
        // String.valueOf turns a null dialog message into text, so the comparison never calls
        // equals on null.
        waitFor(() -> latestDialog() != null && expected.equals(String.valueOf(messageOf(latestDialog()))));
    }

    @Test
    public void okDownloadsThePagesAndThenTheReaderOpens() throws Exception {
        serve(SERVER_FILES);
        MainView home = homeWithStorage();

        confirmDownload(home);
        waitForMessage(R.string.download_done);

        // list() would return null if the folder were missing, so this also checks that the
        // download created it.
        assertEquals(24, new File(StoragePaths.getPagesDir()).list().length);
        assertTrue(new File(StoragePaths.getPagesDir(), "604_0.png").exists());
        // With the pages now on storage, the same button opens the index instead of the download
        // dialog.
        click(home, R.id.mainview_btn_gozaamma);
        assertTrue(follow(home) instanceof NavigationView);
    }

    @Test
    public void offlineOkShowsTheNoConnectionMessageAndFetchesNothing() throws Exception {
        serve(SERVER_FILES);
        MainView home = homeWithStorage();
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the Wi-Fi and the mobile network info leaves the shadowed connectivity
        // service with no network to report.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);

        confirmDownload(home);

        // This is checked without waiting, so the no-connection message must already be showing
        // once OK is pressed.
        assertEquals(home.getString(R.string.no_intrnet_connection), messageOf(latestDialog()));
        // The pages folder exists but holds no files, so nothing was fetched even though the
        // server was up.
        assertEquals(0, new File(StoragePaths.getPagesDir()).list().length);
    }

    @Test
    public void aFileMissingOnTheServerEndsInTheFailureMessage() throws Exception {
        // This server holds only pages/001_0.png, so every other request gets a 404.
        File partial = Files.createTempDirectory("server").toFile();
        new File(partial, "pages").mkdir();
        Files.copy(new File(SERVER_FILES, "pages/001_0.png").toPath(), new File(partial, "pages/001_0.png").toPath());
        serve(partial);
        MainView home = homeWithStorage();

        confirmDownload(home);
        waitForMessage(R.string.download_failed);

        assertFalse(new File(StoragePaths.getPagesDir(), "582_0.png").exists());
        // The one page the server did have is gone as well, so a failed download leaves no pages
        // behind.
        assertFalse(new File(StoragePaths.getPagesDir(), "001_0.png").exists());
    }

    @Test
    public void boughtLessonNotOnStorageIsDownloadedThenOpensFromStorage() throws Exception {
        serve(SERVER_FILES);
        // Marks the lessons item owned in BillingService's static set, which is the only way this
        // billing service reports an item as paid.
        BillingService.setOwnedForTest(PurchaseManager.AHKAM_LESSONS_ITEM, true);
        AhkamView lesson = AhkamTest.openFirstLesson();
        // The first step reaches lesson 2, which still comes from the app's assets.
        AhkamTest.next(lesson);

        AhkamTest.next(lesson);
        // The step to the third lesson is held back by the download dialog, and lesson 2 stays on
        // screen.
        assertEquals(lesson.getString(R.string.filesnotfound), messageOf(latestDialog()));
        assertEquals("file:///android_asset/02.html", AhkamTest.shownUrl(lesson));
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitForMessage(R.string.download_done);

        // After the download, all 27 lesson files are in the lessons folder.
        assertEquals(27, new File(StoragePaths.getEAhkamHtmlDir()).list().length);
        AhkamTest.next(lesson);
        assertEquals("file://" + StoragePaths.getEAhkamHtmlDir() + "/03.html", AhkamTest.shownUrl(lesson));
        // Index 2 of the lesson titles array is the third lesson, which matches 03.html.
        assertEquals(lesson.getResources().getStringArray(R.array.ahkam_lessons)[2], text(lesson, R.id.ahkam_txt_lessontitle));
    }
}
