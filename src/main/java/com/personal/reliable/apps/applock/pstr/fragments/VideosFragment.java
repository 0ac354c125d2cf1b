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
import com.personal.reliable.apps.applock.pstr.d.VideoGridAdapter;
import com.personal.reliable.apps.applock.pstr.utils.AppUtils;
import com.personal.reliable.apps.applock.pstr.utils.HideAudiosTask;

import java.io.File;
import java.util.ArrayList;

/**
 * The vault's videos folder, built like AudioFragment: long-press selection and Unhide.
 */
public class VideosFragment extends Fragment implements View.OnClickListener, VideoGridAdapter.VideoViewHolder.ItemClickListener {
    private CardView unhideButton;
    RecyclerView recycler;
    VideoGridAdapter adapter;
    ArrayList selected = new ArrayList();

    private ArrayList loadFiles() {
        File[] files = new File(AppLockApp.videosPath).listFiles();
        ArrayList<AudioItem> adapterItems = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            AudioItem item = new AudioItem();
            item.setPath(files[i].getAbsolutePath());
            adapterItems.add(item);
        }
        return adapterItems;
    }

    private void toggleSelection(int position) {
        adapter.toggleSelection(position);

        if (adapter.isSelected(position)) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.videos_fragment, container, false);
        recycler = (RecyclerView) v.findViewById(R.id.videos_recycler);
        unhideButton = (CardView) v.findViewById(R.id.video_unhide_button);
        unhideButton.setOnClickListener(this);
        return v;
    }

    public void setupRecycler() {
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new GridLayoutManager(AppLockApp.getInstance(), getResources().getInteger(R.integer.grid_column_count)));
        adapter = new VideoGridAdapter(loadFiles(), this);
        recycler.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        if (adapter.getSelectedCount() > 0) {
            toggleSelection(position);
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        toggleSelection(position);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_unhide_button:
                new HideAudiosTask(new HideAudiosTask.HideAudiosCallback() {
                    @Override
                    public void onComplete(String folder) {
                        unhideButton.setVisibility(View.GONE);
                        selected.clear();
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
