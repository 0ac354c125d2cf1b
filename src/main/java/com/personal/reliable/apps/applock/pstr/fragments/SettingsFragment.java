package com.personal.reliable.apps.applock.pstr.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.ikm.secretapplock.R;

/**
 * The settings menu, titled from R.string.settings. The position is ignored, so every entry in
 * settings_entries opens LogoFragment.
 */
public class SettingsFragment extends MenuFragment {

    @Override
    protected int getTitleRes() {
        return R.string.settings;
    }

    @Override
    protected int getEntriesRes() {
        return R.array.settings_entries;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        replaceFragment(new LogoFragment());
    }
}
