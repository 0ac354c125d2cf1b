/*
 * The vault menu. Each entry opens one folder screen by its position in R.array.vault_entries: 0
 * images, 1 videos, 2 audio, 3 files. Positions past 3 do nothing, so the array's order must match
 * this switch.
 */
package com.personal.reliable.apps.applock.pstr.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.ikm.secretapplock.R;

public class VaultFragment extends MenuFragment {

    @Override
    protected int getTitleRes() {
        return R.string.vault;
    }

    @Override
    protected int getEntriesRes() {
        return R.array.vault_entries;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                replaceFragment(new ImagesFragment());
                break;
            case 1:
                replaceFragment(new VideosFragment());
                break;
            case 2:
                replaceFragment(new AudioFragment());
                break;
            case 3:
                replaceFragment(new FilesFragment());
                break;
        }
    }
}
