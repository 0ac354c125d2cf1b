/*
 * Walks the first-run setup. A password that is mismatched or empty is refused. At least one app
 * must be picked to lock, and the floating-window step follows. The main screen then opens with
 * the setup flag stored, the service started and only the picked apps locked, and a second start
 * goes straight to the main screen. A second test checks that the floating-window card, through a
 * dialog, opens this app's system details page.
 */
package com.personal.reliable.apps.applock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.fragments.FloatingWindowFragment;
import com.personal.reliable.apps.applock.pstr.fragments.LockAppsStepFragment;
import com.personal.reliable.apps.applock.pstr.fragments.MainFragment;
import com.personal.reliable.apps.applock.pstr.fragments.SetPasswordFragment;
import com.personal.reliable.apps.applock.pstr.services.AppLockService;
import com.personal.reliable.apps.applock.pstr.utils.LockedAppsStore;

import org.junit.Test;

import java.util.Arrays;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SetupTest extends AppTestBase {

    private void enterPasswords(String password, String confirmation) {
        ((EditText) view(R.id.password)).setText(password);
        ((EditText) view(R.id.confirm_password)).setText(confirmation);
        // Fills both fields, then presses next.
        click(R.id.img_next_done);
    }

    @Test
    public void firstRunWalksTheStepsToTheMainScreen() {
        installApp("com.example.mail", "Mail");
        installApp("com.example.bank", "Bank");
        installApp("com.example.game", "Game");
        start();
        assertTrue(screen() instanceof SetPasswordFragment);
        // Mismatched entries keep the password step and show the mismatch toast.
        enterPasswords("1234", "4321");
        assertTrue(screen() instanceof SetPasswordFragment);
        assertEquals(app().getString(R.string.password_mismatch), ShadowToast.getTextOfLatestToast());
        // Empty entries also keep the password step.
        enterPasswords("", "");
        assertTrue(screen() instanceof SetPasswordFragment);
        enterPasswords("1234", "1234");
        assertEquals("1234", LockedAppsStore.getPassword());

        assertTrue(screen() instanceof LockAppsStepFragment);
        ListView apps = view(R.id.apps_list);
        layout(apps);
        // This app's row comes first, so Bank, Game and Mail are rows 1, 2 and 3.
        assertEquals(Arrays.asList("App Lock", "Bank", "Game", "Mail"), names(apps));
        // A locked row drawn again, then unpicked: nothing is locked, so Next refuses.
        apps.getChildAt(1).performClick();
        ((BaseAdapter) apps.getAdapter()).notifyDataSetChanged();
        // Lays out again so that the rows are rebound after the data change; the next tap must
        // then see the row as picked and unpick it.
        layout(apps);
        apps.getChildAt(1).performClick();
        click(R.id.img_next_done);
        assertEquals(app().getString(R.string.pick_an_app), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof LockAppsStepFragment);
        // Picks Bank (row 1) and Mail (row 3), leaving Game unlocked.
        apps.getChildAt(1).performClick();
        apps.getChildAt(3).performClick();
        click(R.id.img_next_done);

        assertTrue(screen() instanceof FloatingWindowFragment);
        click(R.id.img_next_done);
        assertTrue(screen() instanceof MainFragment);
        assertTrue(LockedAppsStore.getBoolean("is_password_stored", false));
        // Finishing the last step starts AppLockService.
        assertEquals(AppLockService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertTrue(AppLockService.isLockedApp("com.example.bank"));
        assertTrue(AppLockService.isLockedApp("com.example.mail"));
        assertTrue(!AppLockService.isLockedApp("com.example.game"));

        // With the flag stored, a new start goes straight to the main screen.
        start();
        assertTrue(screen() instanceof MainFragment);
    }

    @Test
    public void floatingWindowCardOpensThisAppsSettingsPage() {
        start();
        // commitNow swaps the step in at once, skipping the earlier setup steps.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new FloatingWindowFragment()).commitNow();
        click(R.id.permission_app_usage_card);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The URI carries the application id com.ikm.secretapplock, not the Java package of the
        // test.
        assertEquals("package:com.ikm.secretapplock", intent.getDataString());
    }
}
