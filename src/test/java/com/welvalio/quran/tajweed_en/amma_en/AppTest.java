/*
 * Base class for the app's Robolectric tests. Before each test it resets the state a fresh install
 * would have: singletons cleared by reflection, the lessons item not owned, the app's storage
 * folder deleted, and a connected Wi-Fi network. After each test it waits for queued AsyncTask
 * work. startApp and follow move from one activity to the next as the app starts them, and waitFor
 * advances the main looper's clock while real time passes. The other helpers act on views and
 * dialogs, then run the main looper.
 */
package com.welvalio.quran.tajweed_en.amma_en;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.welvalio.quran.tajweed_en.amma_en.billing.PurchaseManager;
import com.welvalio.quran.tajweed_en.amma_en.bitmaps.PageBitmapCache;
import com.welvalio.quran.tajweed_en.amma_en.data.AudioPlayer;
import com.welvalio.quran.tajweed_en.amma_en.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import store.billing.BillingService;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does: the launcher intent, the splash and its 2 s wait, then the home
 * screen. The app keeps process-wide singletons and the host keeps external storage between
 * tests; both are cleared here, as a new install would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Context context;

    @Before
    public void newProcess() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each class's static field named instance is set to null, so no object carries over from
        // the previous test.
        clearStatic(PrefsHelper.class, "instance");
        clearStatic(AudioPlayer.class, "instance");
        clearStatic(PageBitmapCache.class, "instance");
        BillingService.setOwnedForTest(PurchaseManager.AHKAM_LESSONS_ITEM, false);
        delete(new File(context.getExternalFilesDir(null), "Ahkam Tajweed"));
        // The host's default networks carry no type name; a phone on Wi-Fi reports "WIFI".
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    /** Lets the background work a test started end inside that test. */
    @After
    public void finishBackgroundWork() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one after another, so this countdown runs only after every
        // task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Waits at most 15 s, and the result of await is not checked, so a longer task does not
        // fail the test here.
        done.await(15, TimeUnit.SECONDS);
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, so recursion stops there and
        // the file itself is deleted.
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }

    private static void clearStatic(Class<?> owner, String field) throws Exception {
        // getDeclaredField finds only fields declared by that class itself and throws
        // NoSuchFieldException otherwise.
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Launches the launcher activity and returns the home screen it hands over to. */
    public static MainView startApp() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the splash through create, start and resume, and follow then waits out its
        // delayed start of the home screen.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        return (MainView) follow(splash);
    }

    /** Waits until the activity starts another one, then creates and shows that one. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        // peek leaves the intent in place and the following getNextStartedActivity takes it, so a
        // second follow on the same activity waits for a new start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, 50 ms of its clock at a time, while background work goes on. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 15 s of real time, and the 2 s splash wait, for example, takes 40 rounds of
        // 50 ms of looper clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives background threads time to post their results to the main
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tapRow(ListView list, int position) {
        // A fresh row view from the adapter is passed as the clicked view, and the list's item
        // click listener receives the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static CharSequence messageOf(AlertDialog dialog) {
        return shadowOf(dialog).getMessage();
    }

    protected static void press(AlertDialog dialog, int which) {
        // getButton returns the button only after the dialog has been shown.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
