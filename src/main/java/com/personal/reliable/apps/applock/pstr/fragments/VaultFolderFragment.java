/*
 * Base for one vault folder's grid. It lists the folder's files each time the screen resumes,
 * starts selecting on a long press, and moves the selected files out with HideAudiosTask when
 * Unhide is tapped. Subclasses give the folder path and an adapter that calls back into
 * onItemClick and onItemLongClick.
 */
package com.personal.reliable.apps.applock.pstr.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.AppLockApp;
import com.personal.reliable.apps.applock.pstr.d.AudioItem;
import com.personal.reliable.apps.applock.pstr.d.SelectableMediaAdapter;
import com.personal.reliable.apps.applock.pstr.utils.AppUtils;
import com.personal.reliable.apps.applock.pstr.utils.HideAudiosTask;

import java.io.File;
import java.util.ArrayList;

/**
 * A vault folder's screen, built like AudioFragment: long-press selection and Unhide.
 */
public abstract class VaultFolderFragment extends Fragment implements View.OnClickListener {
    private CardView unhideButton;
    RecyclerView recycler;
    SelectableMediaAdapter adapter;
    ArrayList<AudioItem> items;
    /**
     * Raw list of selected file paths in the order they were picked; this list is what Unhide
     * sends to the task.
     */
    ArrayList selected = new ArrayList();

    protected abstract String getFolderPath();

    protected abstract SelectableMediaAdapter createAdapter(ArrayList items);

    /**
     * Makes one AudioItem per folder entry, whatever the file's type, in listFiles order.
     */
    private ArrayList<AudioItem> loadFiles() {
        File[] files = new File(getFolderPath()).listFiles();
        ArrayList<AudioItem> adapterItems = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            AudioItem item = new AudioItem();
            item.setPath(files[i].getAbsolutePath());
            adapterItems.add(item);
        }
        return adapterItems;
    }

    /**
     * The adapter is toggled first, so isSelected reports the new state and the path is added or
     * removed to match it.
     */
    private void toggleSelection(int position) {
        adapter.toggleSelection(position);

        if (adapter.isSelected(position)) {
            selected.add(items.get(position).getPath());
        } else {
            selected.remove(items.get(position).getPath());
        }

        // The Unhide button shows while at least one item is selected and hides when the last one
        // is cleared.
        if (adapter.getSelectedCount() == 0) {
            AppUtils.hideView(unhideButton);
        } else if (unhideButton.getVisibility() != View.VISIBLE) {
            AppUtils.showView(unhideButton);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.vault_folder_fragment, container, false);
        recycler = (RecyclerView) v.findViewById(R.id.folder_recycler);
        unhideButton = (CardView) v.findViewById(R.id.folder_unhide_button);
        unhideButton.setOnClickListener(this);
        return v;
    }

    public void setupRecycler() {
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new GridLayoutManager(AppLockApp.getInstance(), getResources().getInteger(R.integer.grid_column_count)));
        items = loadFiles();
        adapter = createAdapter(items);
        // Cleared together with the new adapter, so stale paths are not sent by a later Unhide.
        selected.clear();
        recycler.setAdapter(adapter);
    }

    /**
     * A plain tap only changes the selection after a long press has started one; with nothing
     * selected it does nothing.
     */
    public void onItemClick(int position) {
        if (adapter.getSelectedCount() > 0) {
            toggleSelection(position);
        }
    }

    public boolean onItemLongClick(int position) {
        toggleSelection(position);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.folder_unhide_button:
                new HideAudiosTask(new HideAudiosTask.HideAudiosCallback() {
                    @Override
                    public void onComplete(String folder) {
                        // Reloads the grid from the folder after the move, so the moved files drop
                        // out of it.
                        unhideButton.setVisibility(View.GONE);
                        setupRecycler();
                    }
                }).execute((String[]) selected.toArray(new String[selected.size()]));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupRecycler();
    }
}
