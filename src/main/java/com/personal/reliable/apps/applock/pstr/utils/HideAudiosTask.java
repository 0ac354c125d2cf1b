package com.personal.reliable.apps.applock.pstr.utils;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

/**
 * Moves the given vault files into one public folder on shared storage, keeping their names,
 * and hands that folder to the callback. A file whose name is taken there stays in the vault.
 */
public class HideAudiosTask extends AsyncTask<String, Void, String> {
    public static final String PUBLIC_FOLDER = "Unhidden";

    public interface HideAudiosCallback {
        void onComplete(String folder);
    }

    private final HideAudiosCallback callback;

    public HideAudiosTask(HideAudiosCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... paths) {
        File folder = new File(Environment.getExternalStorageDirectory(), PUBLIC_FOLDER);
        folder.mkdirs();
        for (String path : paths) {
            File file = new File(path);
            File target = new File(folder, file.getName());
            if (!target.exists()) {
                file.renameTo(target);
            }
        }
        return folder.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String folder) {
        callback.onComplete(folder);
    }
}
