/*
 * Shows the vault's videos folder in a VideoGridAdapter that reports taps back here. Selection and
 * Unhide come from VaultFolderFragment.
 */
package com.personal.reliable.apps.applock.pstr.fragments;

import com.personal.reliable.apps.applock.pstr.AppLockApp;
import com.personal.reliable.apps.applock.pstr.d.VideoGridAdapter;
import com.personal.reliable.apps.applock.pstr.d.SelectableMediaAdapter;

import java.util.ArrayList;

public class VideosFragment extends VaultFolderFragment implements VideoGridAdapter.VideoViewHolder.ItemClickListener {

    @Override
    protected String getFolderPath() {
        return AppLockApp.videosPath;
    }

    @Override
    protected SelectableMediaAdapter createAdapter(ArrayList items) {
        return new VideoGridAdapter(items, this);
    }
}
