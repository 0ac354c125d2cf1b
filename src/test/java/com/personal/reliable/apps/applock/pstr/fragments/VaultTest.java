/*
 * Checks the four vault entries, images, videos, audio and files, each listing the files in its
 * AppLockApp folder in a RecyclerView. openVaultEntry goes from the main screen through the vault
 * menu to entry n and lays out the list. Tests check row names and icons, and selectTwoAndUnhide
 * selects the first and last rows, presses Unhide, and waits for the files to move to the public
 * folder. The image and audio tests also check that a file whose name is taken in the public
 * folder stays in the vault and overwrites nothing.
 */
package com.personal.reliable.apps.applock.pstr.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.d.MediaItem;
import com.personal.reliable.apps.applock.pstr.AppLockApp;
import com.personal.reliable.apps.applock.pstr.AppTestBase;
import com.personal.reliable.apps.applock.pstr.utils.HideAudiosTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class VaultTest extends AppTestBase {
    /**
     * Set by openVaultEntry; path, rowsByName and selectTwoAndUnhide read it, so an entry must be
     * opened first.
     */
    private RecyclerView list;

    private void openVaultEntry(int entry, int recyclerId) {
        startAfterSetup();
        click(R.id.tv_vault);
        ListView entries = view(R.id.menu_list);
        layout(entries);
        // The menu positions used are 0 for images, 1 for videos, 2 for audio and 3 for files.
        entries.performItemClick(entries.getChildAt(entry), entry, 0);
        idle();
        list = view(recyclerId);
        layout(list);
    }

    private String path(int position) throws Exception {
        // Calls getItems by reflection because each entry has its own adapter type; the adapter
        // must have a public getItems that returns MediaItem entries, or the call throws
        // NoSuchMethodException.
        Object items = list.getAdapter().getClass().getMethod("getItems").invoke(list.getAdapter());
        return ((MediaItem) ((List<?>) items).get(position)).getPath();
    }

    private Map<String, View> rowsByName() {
        // Keyed by the shown name, so only laid-out rows count and rows with equal names would
        // collapse into one.
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.put(((TextView) list.getChildAt(i).findViewById(R.id.audionameLBL)).getText().toString(), list.getChildAt(i));
        }
        return rows;
    }

    /** Long-press selects the first item, a tap then selects the last, Unhide moves both out. */
    private void selectTwoAndUnhide(int unhideId) throws Exception {
        View unhide = view(unhideId);
        int count = list.getAdapter().getItemCount();
        // Paths are captured before the move, because the adapter's items change once Unhide runs.
        List<String> chosen = Arrays.asList(path(0), path(count - 1));
        // A long press starts selection and shows Unhide; after that a plain tap adds a row.
        list.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, unhide.getVisibility());
        layout(list);
        // findViewHolderForAdapterPosition needs an up-to-date layout, hence the layout before and
        // after the tap.
        list.findViewHolderForAdapterPosition(count - 1).itemView.performClick();
        layout(list);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(count - 1).itemView.findViewById(R.id.selected_overlay).getVisibility());

        unhide.performClick();
        File publicFolder = new File(Environment.getExternalStorageDirectory(), HideAudiosTask.PUBLIC_FOLDER);
        // The move finishes off the main thread, so the test waits until the adapter has two items
        // fewer.
        waitFor(() -> list.getAdapter().getItemCount() == count - 2);
        layout(list);
        assertEquals(View.GONE, unhide.getVisibility());
        for (String path : chosen) {
            assertFalse(new File(path).exists());
            assertTrue(new File(publicFolder, new File(path).getName()).exists());
        }
        // After Unhide the selection ends and the overlay of the remaining first row is invisible.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.selected_overlay).getVisibility());
    }

    private static byte[] png() throws IOException {
        // Real PNG bytes from a drawable, so that the full-screen image can decode them.
        try (InputStream in = app().getResources().openRawResource(R.drawable.process)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void imagesShowOpenFullScreenAndUnhide() throws Exception {
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            putFile(AppLockApp.imagesPath, name, png());
        }
        openVaultEntry(0, R.id.images_recycler);
        assertEquals(3, list.getChildCount());

        // A tap outside selection mode opens the image full screen at position 1 and leaves Unhide
        // hidden.
        list.getChildAt(1).performClick();
        idle();
        assertEquals(View.GONE, view(R.id.image_unhide_button).getVisibility());
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.full_img).getRootView();
        ImageView full = dialog.findViewById(R.id.full_img);
        waitFor(() -> full.getDrawable() != null);
        dialog.findViewById(R.id.btnNext).performClick();
        // With three images Next moves from 1 to 2 and stays at 2 at the end; three Prev presses
        // from 2 stop at 0.
        assertEquals(2, ImagesFragment.currentPosition);
        dialog.findViewById(R.id.btnNext).performClick();
        assertEquals(2, ImagesFragment.currentPosition);
        dialog.findViewById(R.id.btnPrev).performClick();
        dialog.findViewById(R.id.btnPrev).performClick();
        dialog.findViewById(R.id.btnPrev).performClick();
        assertEquals(0, ImagesFragment.currentPosition);
        ShadowDialog.getLatestDialog().dismiss();

        selectTwoAndUnhide(R.id.image_unhide_button);

        // The last image's name is taken in the public folder: it stays in the vault, the photo there stays whole.
        String left = path(0);
        // One image is left after unhiding two of three, and a file of the same name is placed in
        // the public folder first.
        File taken = new File(new File(Environment.getExternalStorageDirectory(), HideAudiosTask.PUBLIC_FOLDER), new File(left).getName());
        byte[] photo = {1, 2, 3};
        Files.write(taken.toPath(), photo);
        list.getChildAt(0).performLongClick();
        view(R.id.image_unhide_button).performClick();
        // The item count is not expected to change here, so the wait is for the Unhide button to
        // hide.
        waitFor(() -> view(R.id.image_unhide_button).getVisibility() == View.GONE);
        layout(list);
        assertEquals(1, list.getChildCount());
        assertTrue(new File(left).exists());
        assertArrayEquals(photo, Files.readAllBytes(taken.toPath()));
    }

    @Test
    public void audioSelectionAndUnhide() throws Exception {
        for (String name : new String[]{"one.mp3", "two.mp3", "three.mp3", "ringtone", "damaged.mp3"}) {
            // Sixteen zero bytes are not real audio; the file with no extension and the damaged
            // one must still be listed.
            putFile(AppLockApp.audioFolderPath, name, new byte[16]);
        }
        // Makes the metadata read of damaged.mp3 throw, so that a failing file is still listed.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(AppLockApp.audioFolderPath + "/damaged.mp3"), new RuntimeException("setDataSource failed"));
        openVaultEntry(2, R.id.audios_recycler);
        assertEquals(new HashSet<>(Arrays.asList("one", "two", "three", "ringtone", "damaged")), rowsByName().keySet());
        // Five files less the two moved leaves three in the vault.
        selectTwoAndUnhide(R.id.audio_unhide_button);

        // A file that one Unhide left in the vault (its name was taken) is not moved by the next.
        String left = path(0);
        // Takes the name of the first remaining file in the public folder, so its move fails and
        // it stays.
        File taken = putFile(new File(Environment.getExternalStorageDirectory(), HideAudiosTask.PUBLIC_FOLDER).getPath(), new File(left).getName(), new byte[1]);
        list.getChildAt(0).performLongClick();
        view(R.id.audio_unhide_button).performClick();
        waitFor(() -> view(R.id.audio_unhide_button).getVisibility() == View.GONE);
        // The blocker is removed, so the name is free again for the next Unhide.
        taken.delete();
        layout(list);
        // Selects a row other than the one left: row 0 if row 1 holds it, otherwise row 1; the
        // count going from 3 to 2 and the left file still existing show that only the selected
        // file moved.
        list.findViewHolderForAdapterPosition(path(1).equals(left) ? 0 : 1).itemView.performLongClick();
        view(R.id.audio_unhide_button).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(new File(left).exists());
    }

    @Test
    public void videosShowNamesWithoutExtensionAndUnhide() throws Exception {
        for (String name : new String[]{"clip.mp4", "trip.3gp", "movie.mkv", "raw"}) {
            putFile(AppLockApp.videosPath, name, new byte[16]);
        }
        openVaultEntry(1, R.id.folder_recycler);
        // Names are shown without their extension, and a name with none stays as it is.
        assertEquals(new HashSet<>(Arrays.asList("clip", "trip", "movie", "raw")), rowsByName().keySet());
        selectTwoAndUnhide(R.id.folder_unhide_button);
    }

    @Test
    public void filesShowFullNamesWithTheIconOfTheirKindAndUnhide() throws Exception {
        Map<String, Integer> icons = new HashMap<>();
        // Expected icon for each name: the upper-case PDF extension still maps to the pdf icon,
        // the .tar.gz name to the zip icon, and a name without extension to the default icon.
        icons.put("backup.tar.gz", R.drawable.zip_file_icon);
        icons.put("report.PDF", R.drawable.pdf_file_icon);
        icons.put("notes.txt", R.drawable.text_file_icon);
        icons.put("tool.apk", R.drawable.apk_file_icon);
        icons.put("letter.docx", R.drawable.doc_file_icon);
        icons.put("README", R.drawable.default_file_icon);
        for (String name : icons.keySet()) {
            putFile(AppLockApp.filesPath, name, new byte[16]);
        }
        openVaultEntry(3, R.id.folder_recycler);
        Map<String, View> rows = rowsByName();
        // The file entry shows full names, extension included.
        assertEquals(icons.keySet(), rows.keySet());
        for (Map.Entry<String, View> row : rows.entrySet()) {
            ImageView icon = row.getValue().findViewById(R.id.img_album);
            // Compares the resource id the drawable was loaded from with the icon expected for
            // that file.
            assertEquals(row.getKey(), (int) icons.get(row.getKey()), shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        selectTwoAndUnhide(R.id.folder_unhide_button);
    }
}
