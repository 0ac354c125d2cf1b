/*
 * Shows the vault's files folder as a list through a FileListAdapter that reports taps back here.
 * Selection and Unhide come from VaultFolderFragment.
 */
package com.personal.reliable.apps.applock.pstr.fragments;

import com.personal.reliable.apps.applock.pstr.AppLockApp;
import com.personal.reliable.apps.applock.pstr.d.FileListAdapter;
import com.personal.reliable.apps.applock.pstr.d.SelectableMediaAdapter;

import java.util.ArrayList;

public class FilesFragment extends VaultFolderFragment implements FileListAdapter.FileViewHolder.ItemClickListener {

    @Override
    protected String getFolderPath() {
        return AppLockApp.filesPath;
    }

    @Override
    protected SelectableMediaAdapter createAdapter(ArrayList items) {
        return new FileListAdapter(items, this);
    }
}
