/*
 * Runs AppLockService under Robolectric and feeds it fake usage events to check when its lock
 * window appears. foreground adds a MOVE_TO_FOREGROUND event and moves the main looper past one
 * poll interval so that the service sees the event. windows reads the views added through the
 * window manager and keeps those with a password field. Tests lock an app through the apps screen
 * or the store, then check wrong and right passwords, that this app is exempt, that the main
 * switch stops the service, and the theme colour of the window. After each test the service is
 * destroyed, unless the test already did so and cleared the field.
 */
package com.personal.reliable.apps.applock.pstr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.services.AppLockService;
import com.personal.reliable.apps.applock.pstr.utils.LockedAppsStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

public class LockServiceTest extends AppTestBase {
    /**
     * Null until startService runs, and set back to null by a test that destroys the service
     * itself, so stopService never destroys it twice.
     */
    private ServiceController<AppLockService> service;

    private void startService() {
        // Flags 0 and start id 1 are passed to onStartCommand.
        service = Robolectric.buildService(AppLockService.class).create().startCommand(0, 1);
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    /** Reports the app as brought to the front, then lets the next poll (a later millisecond) run. */
    private static void foreground(String packageName) throws InterruptedException {
        UsageStatsManager usage = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(packageName, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        Thread.sleep(2);
        // Advances the main looper's clock by one poll interval plus 10 ms, so that the service's
        // next poll falls inside that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppLockService.POLL_INTERVAL_MS + 10));
    }

    /** The lock windows on screen; the activity's own window is left out. */
    private static List<View> windows() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The shadow window manager lists every view added to it; only views holding a
        // lock_password field count as lock windows.
        return views.stream().filter(v -> v.findViewById(R.id.lock_password) != null).collect(Collectors.toList());
    }

    private static void unlockWith(String password) {
        // Takes the first lock window; these tests never have more than one at a time.
        View window = windows().get(0);
        ((EditText) window.findViewById(R.id.lock_password)).setText(password);
        window.findViewById(R.id.lock_unlock).performClick();
    }

    private void lockInAppsScreen(String name) {
        click(R.id.tv_apps);
        ListView list = view(R.id.apps_list);
        layout(list);
        // The row index comes from the laid-out names, so the name must be on a row that fits the
        // 1920-pixel layout.
        list.getChildAt(names(list).indexOf(name)).performClick();
    }

    @Test
    public void lockedAppAsksForThePasswordUntilAnotherAppComesToTheFront() throws InterruptedException {
        installApp("com.example.bank", "Bank");
        installApp("com.example.notes", "Notes");
        LockedAppsStore.setPassword("2468");
        startAfterSetup();
        startService();
        lockInAppsScreen("Bank");

        // An app that is not locked gets no window, and the locked one gets exactly one.
        foreground("com.example.notes");
        assertEquals(0, windows().size());
        foreground("com.example.bank");
        assertEquals(1, windows().size());

        // A wrong password keeps the window, shows the error and empties the field.
        unlockWith("1111");
        assertEquals(1, windows().size());
        assertEquals(View.VISIBLE, windows().get(0).findViewById(R.id.lock_error).getVisibility());
        assertEquals("", ((EditText) windows().get(0).findViewById(R.id.lock_password)).getText().toString());

        // The right password removes the window, and the same app coming to the front again is not
        // locked again.
        unlockWith("2468");
        assertEquals(0, windows().size());
        foreground("com.example.bank");
        assertEquals(0, windows().size());

        foreground("com.example.notes");
        // Once another app has been in front, the locked app asks again.
        foreground("com.example.bank");
        assertEquals(1, windows().size());
        // Destroying the service removes its window; the field is cleared so that stopService
        // skips it.
        service.destroy();
        service = null;
        assertEquals(0, windows().size());
    }

    @Test
    public void thisAppIsNeverCoveredEvenWhenLocked() throws InterruptedException {
        // Locks this app's own package directly in the store, with no UI involved.
        LockedAppsStore.setLocked(app().getPackageName(), true);
        startService();
        foreground(app().getPackageName());
        assertEquals(0, windows().size());
    }

    @Test
    public void lockSwitchOffStopsTheLock() throws InterruptedException {
        installApp("com.example.bank", "Bank");
        startAfterSetup();
        startService();
        lockInAppsScreen("Bank");
        // Back leaves the apps screen for the main screen, where the switch is; the idle lets the
        // fragment change finish.
        activity.onBackPressed();
        idle();
        ((SwitchCompat) view(R.id.switch_compat)).performClick();
        // The shadow app records stopService calls without destroying the controller, so the test
        // destroys it by hand to match.
        assertEquals(AppLockService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        service = null;

        // With the service gone, the locked app comes to the front without a window.
        foreground("com.example.bank");
        assertEquals(0, windows().size());
    }

    @Test
    public void themeChosenInThemeScreenColoursTheLockWindow() throws InterruptedException {
        installApp("com.example.bank", "Bank");
        startAfterSetup();
        click(R.id.tv_theme);
        ListView themes = view(R.id.menu_list);
        layout(themes);
        // The item at position 2 is the theme that the toast names "Crimson".
        themes.performItemClick(themes.getChildAt(2), 2, 0);
        assertEquals(app().getString(R.string.theme_saved, "Crimson"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        LockedAppsStore.setLocked("com.example.bank", true);
        startService();
        foreground("com.example.bank");
        // The lock window's ColorDrawable carries the colour picked on the theme screen, so the
        // choice reaches the service.
        assertEquals(app().getColor(R.color.theme_crimson), ((ColorDrawable) windows().get(0).getBackground()).getColor());
    }
}
