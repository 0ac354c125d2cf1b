/*
 * Lets the user pick one of six launcher logos by choosing which activity alias of the main
 * activity is enabled. Each option row gets a listener that enables one component, named with
 * suffix -0 to -5, and disables the other five, then shows a toast. The back button returns to a
 * SettingsFragment through onClick. onCreateView binds the views first and then sets up the
 * listeners.
 */
package com.personal.reliable.apps.applock.pstr.fragments;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.AppLockApp;

public class LogoFragment extends Fragment implements View.OnClickListener {
    /**
     * Option rows from the layout; option n enables the component whose name ends in -(n-1), so
     * option1 maps to -0 and option6 maps to -5.
     */
    LinearLayout option1;
    LinearLayout option2;
    LinearLayout option3;
    LinearLayout option4;
    LinearLayout option5;
    LinearLayout option6;
    /**
     * Header text, set to the change-logo title in onCreateView.
     */
    private TextView title;
    private ImageView backButton;

    // Each option enables its own launcher alias and disables all the others.
    private void setupListeners() {
        // The back button uses this fragment as its listener and is handled in onClick, while each
        // option row gets its own anonymous listener below.
        backButton.setOnClickListener(this);

        // Option 1 selects the component ending in -0.
        option1.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           // The chosen component is enabled before the others are
                                           // disabled, so at least one of the six aliases stays
                                           // enabled between any two of these calls.
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-0"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                                           // DONT_KILL_APP keeps the app's process running;
                                           // without it, changing a component's state would by
                                           // default stop the app.
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-1"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-2"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-3"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-4"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           // All six components are set explicitly, so after these
                                           // calls exactly one alias is enabled, whatever state
                                           // the earlier choice left.
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-5"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           // The toast uses the application context and is shown
                                           // only after all six calls have returned.
                                           Toast.makeText(AppLockApp.getInstance(), "Logo changed Successfully..", Toast.LENGTH_SHORT).show();
                                       }
                                   }
        )
        ;
        // Option 2 selects -1; it enables -1 first, then disables -0, -2, -3, -4 and -5.
        option2.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-1"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-0"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-2"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-3"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-4"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-5"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           Toast.makeText(AppLockApp.getInstance(), "Logo changed Successfully..", Toast.LENGTH_SHORT).show();
                                       }
                                   }
        )

        ;
        // Option 3 selects -2; the same enable-first order applies, followed by disabling -1, -0,
        // -3, -4 and -5.
        option3.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-2"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-1"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-0"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-3"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-4"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-5"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           Toast.makeText(AppLockApp.getInstance(), "Logo changed Successfully..", Toast.LENGTH_SHORT).show();
                                       }
                                   }
        )

        ;
        // Option 4 selects -3, then disables -1, -2, -0, -4 and -5.
        option4.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-3"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-1"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-2"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-0"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-4"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-5"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           Toast.makeText(AppLockApp.getInstance(), "Logo changed Successfully..", Toast.LENGTH_SHORT).show();
                                       }
                                   }
        )

        ;
        // Option 5 selects -4, then disables -1, -2, -3, -0 and -5.
        option5.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-4"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-1"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-2"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-3"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-0"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-5"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           Toast.makeText(AppLockApp.getInstance(), "Logo changed Successfully..", Toast.LENGTH_SHORT).show();
                                       }
                                   }
        )

        ;
        // Option 6 selects -5, then disables -1, -2, -3, -4 and -0.
        option6.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-5"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-1"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-2"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-3"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-4"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           AppLockApp.getInstance().getPackageManager().setComponentEnabledSetting(new ComponentName("com.ikm.secretapplock", "com.personal.reliable.apps.applock.pstr.MainActivity-0"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                                           // Each handler uses the same package name and base
                                           // class name and differs only in the suffix it enables.
                                           // A new logo would need one more component in every
                                           // handler so that the one-enabled rule still holds.
                                           Toast.makeText(AppLockApp.getInstance(), "Logo changed Successfully..", Toast.LENGTH_SHORT).show();
                                       }
                                   }
        )

        ;
    }

    /**
     * The layout ids ll1 to ll6 map to option1 to option6 in order, and that mapping fixes which
     * row selects which suffix.
     */
    private void bindViews(View v) {
        title = (TextView) v.findViewById(R.id.title);
        backButton = (ImageView) v.findViewById(R.id.img_back);
        option1 = (LinearLayout) v.findViewById(R.id.ll1);
        option2 = (LinearLayout) v.findViewById(R.id.ll2);
        option3 = (LinearLayout) v.findViewById(R.id.ll3);
        option4 = (LinearLayout) v.findViewById(R.id.ll4);
        option5 = (LinearLayout) v.findViewById(R.id.ll5);
        option6 = (LinearLayout) v.findViewById(R.id.ll6);
    }

    /**
     * Replaces whatever fragment is in R.id.container; commit schedules the change rather than
     * running it at once.
     */
    private void replaceFragment(Fragment fragment) {
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager attaches the
        // returned view itself.
        View v = inflater.inflate(R.layout.change_logo_fragment, container, false);
        bindViews(v);
        // Must follow bindViews, because the listeners are set on the option fields that bindViews
        // assigns.
        setupListeners();
        title.setText(getResources().getString(R.string.change_logo_fragment_title));

        return v;
    }

    @Override
    public void onClick(View v) {
        // Only the back button reaches this method; the option rows have their own listeners, so
        // their ids never arrive here.
        switch (v.getId()) {
            case R.id.img_back:
                replaceFragment(new SettingsFragment());
                break;
        }
    }
}
