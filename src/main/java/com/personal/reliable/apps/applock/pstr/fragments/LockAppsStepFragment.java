/*
 * Second setup step: lists every installed package that has a launch intent, sorted by label, and
 * lets the user tick apps in a CountedAppListAdapter. The next button moves on to
 * FloatingWindowFragment only when at least one app is ticked. Otherwise a toast asks for one.
 */
package com.personal.reliable.apps.applock.pstr.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.AppLockApp;
import com.personal.reliable.apps.applock.pstr.b.AppInfo;
import com.personal.reliable.apps.applock.pstr.b.CountedAppListAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Second setup step: pick at least one launchable app to lock.
 */
public class LockAppsStepFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout barLayout;
    private TextView title;
    private ImageView nextButton;
    private ListView appsList;
    private CountedAppListAdapter adapter;

    private void bindViews(View v) {
        title = (TextView) v.findViewById(R.id.setup_title);
        barLayout = (RelativeLayout) v.findViewById(R.id.bar);
        nextButton = (ImageView) v.findViewById(R.id.img_next_done);
        appsList = (ListView) v.findViewById(R.id.apps_list);
    }

    /**
     * Runs on the calling thread and loads each label and icon from the PackageManager, so a
     * device with many apps slows down onCreateView.
     */
    private ArrayList<AppInfo> loadApps() {
        PackageManager pm = AppLockApp.getInstance().getPackageManager();
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (PackageInfo p : pm.getInstalledPackages(0)) {
            // Only packages with a launch intent are kept, which leaves out services and system
            // packages that have no launcher entry.
            if (pm.getLaunchIntentForPackage(p.packageName) != null) {
                apps.add(new AppInfo(p.packageName, p.applicationInfo.loadLabel(pm).toString(), p.applicationInfo.loadIcon(pm)));
            }
        }
        // Uses AppInfo.compareTo, a case-insensitive sort by label.
        Collections.sort(apps);
        return apps;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.step_lock_apps_fragment, container, false);
        bindViews(view);
        nextButton.setOnClickListener(this);
        // The setup steps share this layout, so each step sets its own title and bar colour.
        title.setText(getResources().getString(R.string.step_lock_apps_fragment_title));
        barLayout.setBackgroundResource(R.color.colorPrimary);
        adapter = new CountedAppListAdapter(loadApps());
        appsList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The count comes from the adapter, so ticking an app in the list is the only way past
        // this step.
        if (adapter.getSelectedCount() > 0) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new FloatingWindowFragment()).commit();
        } else {
            Toast.makeText(getActivity(), R.string.pick_an_app, Toast.LENGTH_SHORT).show();
        }
    }
}
