/*
 * Shows the files in the app's audio folder as a grid that the user can multi-select and then
 * unhide. onResume calls setupRecycler, which scans the folder into AudioItems, builds a new
 * adapter and clears the selection. The grid is therefore rebuilt each time the fragment comes
 * back into view. A long press toggles an item, and a plain tap toggles one only while something
 * is already selected. toggleSelection keeps the selected path list in step with the adapter. The
 * unhide button passes those paths to a HideAudiosTask, whose callback rebuilds the grid.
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
import com.personal.reliable.apps.applock.pstr.d.AudioListAdapter;
import com.personal.reliable.apps.applock.pstr.utils.AppUtils;
import com.personal.reliable.apps.applock.pstr.utils.HideAudiosTask;

import java.io.File;
import java.util.ArrayList;

public class AudioFragment extends Fragment implements View.OnClickListener, AudioListAdapter.AudioViewHolder.ItemClickListener {
    private CardView unhideButton;
    RecyclerView audiosRecycler;
    AudioListAdapter adapter;
    /**
     * Absolute paths of the selected files in the order they were picked; it mirrors the adapter's
     * selection and is emptied whenever a new adapter is made.
     */
    ArrayList selected = new ArrayList();

    private void setupClickListeners() {
        unhideButton.setOnClickListener(this);
    }

    /**
     * Makes one AudioItem per folder entry, holding only its absolute path, in whatever order
     * listFiles returns.
     */
    private ArrayList loadAudioFiles() {
        File audiosDir = new File(AppLockApp.audioFolderPath);
        File[] files = audiosDir.listFiles();
        ArrayList<AudioItem> adapterItems = new ArrayList<>();

        // No filter is applied, so every entry in the folder, whatever its type, becomes a grid
        // item.
        for (int i = 0; i < files.length; i++) {
            AudioItem audio = new AudioItem();
            audio.setPath(files[i].getAbsolutePath());
            adapterItems.add(audio);
        }
        return adapterItems;
    }

    private void bindViews(View v) {
        audiosRecycler = (RecyclerView) v.findViewById(R.id.audios_recycler);
        unhideButton = (CardView) v.findViewById(R.id.audio_unhide_button);
    }

    // Toggles an item's selection and shows the unhide button only while something is selected.
    private void toggleSelection(int position) {
        adapter.toggleSelection(position);

        if (adapter.isSelected(position)) {
            // Example: long-pressing item 2 selects it, adds its path and makes the count 1, so
            // the button appears. A second long press removes the path, the count drops to 0 and
            // the button is hidden.
            selected.add(((AudioItem) adapter.getItems().get(position)).getPath());
        } else {
            selected.remove(((AudioItem) adapter.getItems().get(position)).getPath());
        }

        if (adapter.getSelectedCount() == 0) {
            AppUtils.hideView(unhideButton);
        } else if (unhideButton.getVisibility() != View.VISIBLE) {
            AppUtils.showView(unhideButton);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.audios_fragment, container, false);
        bindViews(v);
        setupClickListeners();

        return v;
    }

    public void setupRecycler() {
        // Tells the RecyclerView that its size does not change with the adapter's contents, so
        // item changes don't force a relayout of the view itself.
        audiosRecycler.setHasFixedSize(true);
        // The column count comes from an integer resource, so it can differ between device
        // configurations.
        audiosRecycler.setLayoutManager(new GridLayoutManager(AppLockApp.getInstance(), getResources().getInteger(R.integer.grid_column_count)));
        adapter = new AudioListAdapter(loadAudioFiles(), this);
        // Cleared after the new adapter is made, because that adapter starts with no item
        // selected.
        selected.clear();
        audiosRecycler.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        // Taps do nothing until a long press has selected at least one item, so selection mode can
        // only begin with a long press.
        if (adapter.getSelectedCount() > 0) {
            toggleSelection(position);
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        toggleSelection(position);
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audio_unhide_button:
                // The selected paths are passed to the task as its String varargs, copied into an
                // array sized to the list.
                new HideAudiosTask(new HideAudiosTask.HideAudiosCallback() {
                    @Override
                    public void onComplete(String folder) {
                        // After the task, the button is hidden and setupRecycler builds a new
                        // adapter from a fresh scan of the folder, which starts with no item
                        // selected, and empties the selected list to match.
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
        // setupRecycler runs only here and in the unhide callback, so the adapter is created on
        // resume and files changed elsewhere show up when the fragment returns.
        setupRecycler();
    }
}
