/*
 * Launches the app under Robolectric as a manual run with no assertions. It starts a
 * CatalogueServer, can mark setup as done, starts MainActivity and lets the main looper run for
 * about two seconds. It then prints the first fragment's simple name and every visible text and
 * image in the window's view tree.
 */
package com.personal.reliable.apps.applock.pstr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.personal.reliable.apps.applock.pstr.utils.LockedAppsStore;
import com.personal.reliable.apps.applock.stubs.CatalogueServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints what its screen shows; not part of the test run.
 * mvn -B test -Dtest=StartApp [-Dsetup.done=true]   (setup.done: start as after the first-run setup)
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        CatalogueServer server = CatalogueServer.start();
        AppLockApp.moreAppsUrl = server.baseUrl();
        // Boolean.getBoolean reads the setup.done system property and is true only when the
        // property equals "true", ignoring case.
        if (Boolean.getBoolean("setup.done")) {
            LockedAppsStore.putBoolean("is_password_stored", true);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 100 passes of 20 ms give background work such as the catalogue fetch time to post back.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Reads the first fragment in the manager, so at least one must be present.
        System.out.println("=== " + activity.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // View.NO_ID is negative, so a view without an id prints with an empty name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Each TextView with text prints that text, buttons included; an ImageView prints only the
        // class of its drawable.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("text  " + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println("image " + id + ": " + ((ImageView) view).getDrawable().getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
