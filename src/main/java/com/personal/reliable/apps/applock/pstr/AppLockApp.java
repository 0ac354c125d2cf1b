package com.personal.reliable.apps.applock.pstr;

import android.app.Application;
import android.content.Context;

import com.personal.reliable.apps.applock.pstr.services.AppLockService;

import java.io.File;

public class AppLockApp extends Application {
    private static AppLockApp instance;

    // Vault folders, under the app's external files folder, created at start.
    public static String imagesPath;
    public static String videosPath;
    public static String audioFolderPath;
    public static String filesPath;

    // Base address of the more-apps catalogue (json.php and the logo files).
    public static String moreAppsUrl = "http://www.moreapps.example/ApplockMoreapps/";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        imagesPath = vaultFolder("images");
        videosPath = vaultFolder("videos");
        audioFolderPath = vaultFolder("audios");
        filesPath = vaultFolder("files");
    }

    private String vaultFolder(String name) {
        File folder = new File(getExternalFilesDir(null), name);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static AppLockApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    // The apps chosen during setup are in LockedAppsStore; the service reads them from there.
    public static void onSetupCompleted() {
        AppLockService.refreshLockedApps();
    }
}
