/*
 * Hosts every screen in R.id.container and picks the first one: the main screen once
 * is_password_stored is set, else the setup's password step. Back returns any other screen to the
 * main screen. From the main screen it shows the more-apps screen when PrefKeys.cachedItems is
 * set, otherwise it closes the activity.
 */
package com.personal.reliable.apps.applock.pstr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.c.PrefKeys;
import com.personal.reliable.apps.applock.pstr.fragments.MainFragment;
import com.personal.reliable.apps.applock.pstr.fragments.MoreAppsFragment;
import com.personal.reliable.apps.applock.pstr.fragments.SetPasswordFragment;
import com.personal.reliable.apps.applock.pstr.utils.LockedAppsStore;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // With saved state the fragment manager restores the shown fragment itself, so adding one
        // here would replace the restored screen.
        if (savedInstanceState == null) {
            // The setup steps run until FloatingWindowFragment stores is_password_stored.
            if (LockedAppsStore.getBoolean("is_password_stored", false)) {
                replaceFragment(new MainFragment());
            } else {
                replaceFragment(new SetPasswordFragment());
            }
        }
    }

    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        // For example, back on ThemeFragment goes to MainFragment instead of closing the app.
        if (!(current instanceof MainFragment)) {
            replaceFragment(new MainFragment());
        } else if (PrefKeys.cachedItems != null) {
            replaceFragment(new MoreAppsFragment());
        } else {
            finish();
        }
    }
}
