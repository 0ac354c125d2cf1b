/*
 * Checks the apps screen: the launchable apps, this app included, are listed by label regardless
 * of case, and a tap on a row toggles its lock both in LockedAppsStore and in AppLockService. A
 * second tap unlocks it again, and back returns to the main screen.
 */
package com.personal.reliable.apps.applock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.fragments.MainFragment;
import com.personal.reliable.apps.applock.pstr.services.AppLockService;
import com.personal.reliable.apps.applock.pstr.utils.LockedAppsStore;

import org.junit.Test;

import java.util.Arrays;

public class AppsTest extends AppTestBase {

    @Test
    public void listsLaunchableAppsByNameAndTapsLockAndUnlock() {
        installApp("com.example.zeta", "Zeta");
        installApp("com.example.alpha", "alpha");
        installApp("com.example.mid", "Mid");
        startAfterSetup();
        click(R.id.tv_apps);

        ListView list = view(R.id.apps_list);
        layout(list);
        // "alpha" sorts ahead of "App Lock", so the order ignores case; "App Lock" is this app's
        // own entry.
        assertEquals(Arrays.asList("alpha", "App Lock", "Mid", "Zeta"), names(list));

        // Row 2 is "Mid" in the order asserted above.
        list.getChildAt(2).performClick();
        assertTrue(LockedAppsStore.isLocked("com.example.mid"));
        assertTrue(AppLockService.isLockedApp("com.example.mid"));
        assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.applist_item_image)).isChecked());

        list.getChildAt(2).performClick();
        assertFalse(LockedAppsStore.isLocked("com.example.mid"));
        assertFalse(AppLockService.isLockedApp("com.example.mid"));

        click(R.id.img_back);
        assertTrue(screen() instanceof MainFragment);
    }
}
