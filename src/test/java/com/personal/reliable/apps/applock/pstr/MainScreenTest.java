/*
 * Checks the main screen. The lock switch stores its state under lockEnabledKey, starts or stops
 * AppLockService, and shows the stored state after a new start. Each menu entry opens its screen,
 * and only the first entry, apps, makes a permission request.
 */
package com.personal.reliable.apps.applock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.SwitchCompat;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.c.PrefKeys;
import com.personal.reliable.apps.applock.pstr.fragments.AppsFragment;
import com.personal.reliable.apps.applock.pstr.fragments.MainFragment;
import com.personal.reliable.apps.applock.pstr.fragments.SettingsFragment;
import com.personal.reliable.apps.applock.pstr.fragments.ThemeFragment;
import com.personal.reliable.apps.applock.pstr.fragments.VaultFragment;
import com.personal.reliable.apps.applock.pstr.services.AppLockService;
import com.personal.reliable.apps.applock.pstr.utils.LockedAppsStore;

import org.junit.Test;

public class MainScreenTest extends AppTestBase {

    @Test
    public void lockSwitchStoresStateAndStartsOrStopsTheService() {
        startAfterSetup();
        SwitchCompat lockSwitch = view(R.id.switch_compat);
        // With nothing stored yet, the switch starts on.
        assertTrue(lockSwitch.isChecked());

        lockSwitch.performClick();
        // The default of true means a false result can only come from a stored value.
        assertFalse(LockedAppsStore.getBoolean(PrefKeys.lockEnabledKey, true));
        assertEquals(AppLockService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());

        start();
        // start builds a new activity, so the switch is looked up again; the old reference belongs
        // to the previous activity.
        lockSwitch = view(R.id.switch_compat);
        assertFalse("a new start shows the stored state", lockSwitch.isChecked());
        lockSwitch.performClick();
        assertTrue(LockedAppsStore.getBoolean(PrefKeys.lockEnabledKey, false));
        assertEquals(AppLockService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void entriesOpenTheirScreensAndOnlyTheFirstAsksForStorage() {
        startAfterSetup();
        click(R.id.tv_apps);
        assertTrue(screen() instanceof AppsFragment);
        // The request object is kept so that the assertSame at the end proves no later entry made
        // another request; this one asks for two permissions.
        Object request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        Class<?>[] expected = {VaultFragment.class, ThemeFragment.class, SettingsFragment.class};
        int[] entries = {R.id.tv_vault, R.id.tv_theme, R.id.tv_setting};
        for (int i = 0; i < entries.length; i++) {
            // Back returns to the main screen before each entry is tapped.
            activity.onBackPressed();
            idle();
            assertTrue(screen() instanceof MainFragment);
            click(entries[i]);
            assertEquals(expected[i], screen().getClass());
        }
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }
}
