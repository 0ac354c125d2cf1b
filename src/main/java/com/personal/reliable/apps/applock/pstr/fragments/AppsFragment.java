/*
 * Shows a screen that lists every installed package the package manager can launch, built once
 * when the view is created. onCreateView inflates the layout, binds the views and wires the back
 * button. It then calls loadApps to fill the apps field and hands that list to an
 * AppLockListAdapter on the ListView. The back button swaps this fragment for a MainFragment in
 * the activity's container.
 */
package com.personal.reliable.apps.applock.pstr.fragments;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.AppLockApp;
import com.personal.reliable.apps.applock.pstr.b.AppInfo;
import com.personal.reliable.apps.applock.pstr.b.AppLockListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppsFragment extends Fragment implements View.OnClickListener {
    private TextView title;
    private ListView appsList;
    private ImageView backButton;
    private AppLockListAdapter adapter;
    /**
     * Raw list of AppInfo entries; it stays null until loadApps runs and gets a new list on each
     * call.
     */
    private ArrayList apps = null;

    private void setupClickListeners() {
        backButton.setOnClickListener(this);
    }

    private void bindViews(View v) {
        title = (TextView) v.findViewById(R.id.title);
        appsList = (ListView) v.findViewById(R.id.apps_list);
        backButton = (ImageView) v.findViewById(R.id.img_back);
    }

    private void replaceFragment(Fragment fragment) {
        // The replace call removes whatever fragment sits in R.id.container, and commit schedules
        // the transaction rather than running it at once.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.apps_fragment, container, false);
        bindViews(v);
        setupClickListeners();
        title.setText(getResources().getString(R.string.apps_fragment_title));

        // Must run before the adapter is built, because apps is still null until loadApps assigns
        // it.
        loadApps();
        adapter = new AppLockListAdapter(apps);
        appsList.setAdapter(adapter);

        return v;
    }

    // Collects all installed apps that have a launcher entry, sorted.
    public void loadApps() {
        // A new list on each call, so entries from an earlier call are never carried over.
        apps = new ArrayList();
        // Flag 0 asks for no extra package details; the result includes system packages, which the
        // launch-intent check below filters.
        List packages = AppLockApp.getInstance().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo p = (PackageInfo) packages.get(i);
            // Packages with no launcher entry get a null intent and are skipped, so a package with
            // only services or libraries never reaches the list.
            if (AppLockApp.getInstance().getPackageManager().getLaunchIntentForPackage(p.packageName) != null) {
                String appName = p.applicationInfo.loadLabel(AppLockApp.getInstance().getPackageManager()).toString();
                Drawable icon = p.applicationInfo.loadIcon(AppLockApp.getInstance().getPackageManager());

                AppInfo appInfo = new AppInfo(p.packageName, appName, icon);
                apps.add(appInfo);
            }
        }

        // Uses AppInfo's natural ordering, so AppInfo must implement Comparable or this call
        // throws ClassCastException.
        Collections.sort(apps);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view id fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.img_back:
                replaceFragment(new MainFragment());
                break;
        }
    }
}
