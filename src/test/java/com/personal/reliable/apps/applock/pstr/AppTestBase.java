/*
 * Gives every UI test a shared Robolectric base that drives the app through its screens. Before
 * each test it clears static app state and takes the device offline, keeping the active network it
 * replaced so that a subclass can put it back. A test starts MainActivity with start or
 * startAfterSetup, then finds views and the current screen fragment and clicks through them. Every
 * start and click runs the main looper to idle, so posted work such as fragment transactions is
 * done before assertions run. Further helpers register fake launchable apps, lay lists out at a
 * fixed size so that their rows exist, and write files for the vault tests.
 */
package com.personal.reliable.apps.applock.pstr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.personal.reliable.apps.applock.pstr.c.PrefKeys;
import com.personal.reliable.apps.applock.pstr.utils.LockedAppsStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the app as a user would and drives it; no network unless a test turns it on. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Set by start and replaced on every later start; screen, view and click read it, so they need
     * a start first.
     */
    protected MainActivity activity;
    /**
     * The network that was active before resetApp cleared it; restoring this value is how a test
     * goes online.
     */
    protected NetworkInfo network;

    @Before
    public void resetApp() {
        // Static fields are reset so that values left by one test do not carry into the next; a
        // null cachedItems is the state that MoreAppsTest waits to see filled.
        PrefKeys.cachedItems = null;
        AppFlags.firstNavigation = true;
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        network = connectivity.getActiveNetworkInfo();
        // With no active network the app sees no connection, so a test that needs the catalogue
        // must set network back before it starts the activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    protected static AppLockApp app() {
        return AppLockApp.getInstance();
    }

    protected MainActivity start() {
        // setup() takes the activity through create, start, resume and visible, and the idle after
        // it runs posted work such as the first fragment transaction.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected MainActivity startAfterSetup() {
        // Storing this flag makes the app open on the main screen; without it, a start shows the
        // SetPasswordFragment first-run step.
        LockedAppsStore.putBoolean("is_password_stored", true);
        return start();
    }

    protected Fragment screen() {
        // The fragment now in the container is the screen the user sees.
        return activity.getSupportFragmentManager().findFragmentById(com.ikm.secretapplock.R.id.container);
    }

    protected <T extends View> T view(int id) {
        // The generic return type lets callers assign the view to the type they need without a
        // cast; a wrong type fails with a ClassCastException at that assignment.
        return activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected static void idle() {
        // Runs only tasks that are due now; work posted with a delay needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that other threads deliver. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Makes at most 250 passes with a 20 ms sleep each, about 5 seconds in all, idling the
        // looper each time so that results posted back from background threads get handled; the
        // final assert fails the test if the condition never held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Lays a list out so that its rows exist. */
    protected static void layout(ViewGroup list) {
        // Measuring at an exact 1080 by 1920 and then laying out makes the list create child views
        // for the rows that fit; idleFor then runs work posted with delays of up to one second.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The names in a laid-out app list, in order. */
    protected static java.util.List<String> names(ViewGroup list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads the listName text of each child, so only rows that layout has created are
            // counted.
            names.add(((android.widget.TextView) list.getChildAt(i).findViewById(com.ikm.secretapplock.R.id.listName)).getText().toString());
        }
        return names;
    }

    protected static void installApp(String packageName, String label) {
        // Registers the package with a plain label and a MAIN/LAUNCHER filter on one activity, so
        // it shows up as launchable; for example ("com.example.bank", "Bank") adds the activity
        // com.example.bank.Main.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter("android.intent.action.MAIN");
        filter.addCategory("android.intent.category.LAUNCHER");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    protected static File putFile(String folder, String name, byte[] content) throws IOException {
        // The folder must already exist; an existing file of that name is overwritten.
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }
}
