/*
 * Lists the theme names. A tap stores the colour at the same position in R.array.theme_colors as
 * the lock window's background, then shows a toast naming the chosen theme.
 */
package com.personal.reliable.apps.applock.pstr.fragments;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.utils.LockedAppsStore;

/**
 * The lock window's colour themes; a tap stores the choice.
 */
public class ThemeFragment extends MenuFragment {

    @Override
    protected int getTitleRes() {
        return R.string.theme;
    }

    @Override
    protected int getEntriesRes() {
        return R.array.theme_names;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TypedArray colors = getResources().obtainTypedArray(R.array.theme_colors);
        // Relies on theme_names and theme_colors being in the same order; an entry that is not a
        // colour gives 0.
        LockedAppsStore.setThemeColor(colors.getColor(position, 0));
        // A TypedArray must be recycled after use, so it is freed once the colour has been read.
        colors.recycle();
        Toast.makeText(getActivity(), getString(R.string.theme_saved, parent.getItemAtPosition(position)), Toast.LENGTH_SHORT).show();
    }
}
