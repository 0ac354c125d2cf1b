/*
 * Checks the logo setting. The first settings entry opens the logo screen. Each of its six options
 * enables only the matching launcher alias, MainActivity-0 to MainActivity-5, and shows a toast.
 * Back then steps to settings and on to the main screen.
 */
package com.personal.reliable.apps.applock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.fragments.LogoFragment;
import com.personal.reliable.apps.applock.pstr.fragments.MainFragment;
import com.personal.reliable.apps.applock.pstr.fragments.SettingsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTestBase {
    private static final int[] OPTIONS = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6};

    private static boolean enabled(int alias) {
        int state = app().getPackageManager().getComponentEnabledSetting(new ComponentName(app(),
                "com.personal.reliable.apps.applock.pstr.MainActivity-" + alias));
        // Only an explicit ENABLED state counts; the default state reads as false.
        return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    @Test
    public void eachLogoOptionLeavesOnlyItsAliasEnabled() {
        startAfterSetup();
        click(R.id.tv_setting);
        ListView entries = view(R.id.menu_list);
        layout(entries);
        entries.performItemClick(entries.getChildAt(0), 0, 0);
        idle();
        assertTrue(screen() instanceof LogoFragment);

        // Options run from last to first, so each click starts with another alias enabled, and the
        // inner loop proves that the previous alias was turned off.
        for (int option = OPTIONS.length - 1; option >= 0; option--) {
            click(OPTIONS[option]);
            for (int alias = 0; alias < OPTIONS.length; alias++) {
                assertEquals("option " + option + ", alias " + alias, alias == option, enabled(alias));
            }
            assertEquals("Logo changed Successfully..", ShadowToast.getTextOfLatestToast());
        }

        click(R.id.img_back);
        assertTrue(screen() instanceof SettingsFragment);
        click(R.id.img_back);
        assertTrue(screen() instanceof MainFragment);
    }
}
