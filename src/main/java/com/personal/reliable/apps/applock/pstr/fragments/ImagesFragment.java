/*
 * Shows a grid of the files listed in AppLockApp.imagesPath. Long-pressing builds a selection, and
 * the unhide card runs HideAudiosTask on the selected paths. A plain tap opens a full-screen
 * viewer with next and previous buttons. refreshImages rebuilds the adapter from a fresh directory
 * listing and clears selectedPaths. It runs on each onResume and after the task completes, so the
 * grid and the selection are rebuilt together. Selection is held both in the adapter and in
 * selectedPaths, and toggleSelection keeps the two in step. The viewer's index is the static
 * currentPosition.
 */
package com.personal.reliable.apps.applock.pstr.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.AppLockApp;
import com.personal.reliable.apps.applock.pstr.d.AudioItem;
import com.personal.reliable.apps.applock.pstr.d.ImageGridAdapter;
import com.personal.reliable.apps.applock.pstr.utils.AppUtils;
import com.personal.reliable.apps.applock.pstr.utils.HideAudiosTask;
import com.personal.reliable.apps.applock.pstr.utils.ImageTouchListener;

import java.io.File;
import java.util.ArrayList;

public class ImagesFragment extends Fragment implements View.OnClickListener, ImageGridAdapter.ImageViewHolder.ItemClickListener {

    ImageGridAdapter adapter;
    /**
     * Filled by loadImagePaths with one AudioItem per file. The viewer's next and previous buttons
     * index into this same list, so it must line up with the adapter's items.
     */
    ArrayList imagePaths;
    /**
     * Absolute paths of the selected items, handed to the task as its arguments. toggleSelection
     * keeps this list matched to the adapter's selection state.
     */
    ArrayList selectedPaths = new ArrayList();
    private RecyclerView imagesRecycler;
    private CardView unhideButton;
    // Index of the image shown in the full-screen dialog
    static int currentPosition = 0;

    private void setUnhideClickListener() {
        unhideButton.setOnClickListener(this);
    }

    private ArrayList loadImagePaths() {

        File[] listFile;
        File file = new File(AppLockApp.imagesPath);
        // File.listFiles guarantees no order, so the grid order follows whatever the file system
        // returns.
        listFile = file.listFiles();
        // A new list is made on each call, so the adapter built in refreshImages and the viewer
        // share this one instance until the next refresh.
        imagePaths = new ArrayList();
        imagePaths.clear();

        for (int i = 0; i < listFile.length; i++) {
            AudioItem item = new AudioItem();
            item.setPath(listFile[i].getAbsolutePath());
            imagePaths.add(item);

        }
        return imagePaths;
    }


    private void bindViews(View root) {
        imagesRecycler = (RecyclerView) root.findViewById(R.id.images_recycler);
        unhideButton = (CardView) root.findViewById(R.id.image_unhide_button);
    }


    /**
     * Flips one item in the adapter and mirrors the change into selectedPaths by path. It shows
     * the unhide card while at least one item is selected and hides it at zero. For example,
     * selecting items 2 and 5 adds both paths. Tapping 2 again removes its path, the count drops
     * to 1, and the card stays.
     */
    private void toggleSelection(final int position) {
        adapter.toggleSelection(position);

        if (adapter.isSelected(position)) {
            selectedPaths.add(((AudioItem) adapter.getItems().get(position)).getPath());
        } else {
            selectedPaths.remove(((AudioItem) adapter.getItems().get(position)).getPath());
        }

        if (adapter.getSelectedCount() == 0) {
            AppUtils.hideView(unhideButton);
        } else if (unhideButton.getVisibility() != View.VISIBLE) {
            AppUtils.showView(unhideButton);
        }
    }

    public ImagesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.images_fragment, container, false);
        bindViews(root);
        setUnhideClickListener();
        return root;
    }

    public void refreshImages() {
        imagesRecycler.setHasFixedSize(true);
        imagesRecycler.setLayoutManager(new GridLayoutManager(AppLockApp.getContext(), getResources().getInteger(R.integer.grid_column_count)));
        adapter = new ImageGridAdapter(loadImagePaths(), this);
        // The new adapter starts with nothing selected, so the stored paths are cleared to match
        // it.
        selectedPaths.clear();
        imagesRecycler.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        // While any item is selected, taps grow or shrink the selection instead of opening the
        // viewer.
        if (adapter.getSelectedCount() > 0) {
            toggleSelection(position);
        } else {
            View view = LayoutInflater.from(AppLockApp.getContext()).inflate(R.layout.full_image_dialog, null);
            final ImageView fullImage = (ImageView) view.findViewById(R.id.full_img);
            ImageButton btnNext = (ImageButton) view.findViewById(R.id.btnNext);
            ImageButton btnPrev = (ImageButton) view.findViewById(R.id.btnPrev);
            currentPosition = position;
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops at the last index. With 4 images, pressing next at position 3 does
                    // nothing.
                    if (currentPosition < imagePaths.size() - 1) {
                        currentPosition++;
                        Glide.with(AppLockApp.getContext()).load("file://" + ((AudioItem) imagePaths.get(currentPosition)).getPath()).dontAnimate().placeholder(R.drawable.process).fitCenter().into(fullImage);

                    }
                }
            });
            btnPrev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops at index 0, so pressing previous on the first image does nothing.
                    if (currentPosition > 0) {
                        currentPosition--;
                        Glide.with(AppLockApp.getContext()).load("file://" + ((AudioItem) imagePaths.get(currentPosition)).getPath()).dontAnimate().placeholder(R.drawable.process).fitCenter().into(fullImage);

                    }
                }
            });
            // MATRIX draws the image through the view's image matrix rather than a fixed fit, the
            // mode the attached touch listener works with.
            fullImage.setScaleType(ImageView.ScaleType.MATRIX);
            fullImage.setOnTouchListener(new ImageTouchListener());
            Glide.with(AppLockApp.getContext()).load("file://" + ((AudioItem) imagePaths.get(position)).getPath()).dontAnimate().placeholder(R.drawable.process).fitCenter().into(fullImage);
            new AlertDialog.Builder(getActivity(), R.style.DialogTheme).setView(view).create().show();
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
            case R.id.image_unhide_button:
                // When the task reports completion, the card is hidden and refreshImages reloads
                // the directory and clears the selection.
                new HideAudiosTask(new HideAudiosTask.HideAudiosCallback() {
                    @Override
                    public void onComplete(String folder) {
                        unhideButton.setVisibility(View.GONE);
                        refreshImages();
                    }
                }).execute((String[]) selectedPaths.toArray(new String[selectedPaths.size()]));
                break;


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on resume picks up files that were added or removed while the fragment was
        // not in front.
        refreshImages();
    }
}
