/*
 * Static access to one private SharedPreferences file that holds the locked package set, the
 * password, the theme colour and boolean flags by key. Each call reaches the file through the
 * application instance, so AppLockApp.onCreate must have run first.
 */
package com.personal.reliable.apps.applock.pstr.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.personal.reliable.apps.applock.pstr.AppLockApp;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's stored state: the locked apps, the password, the lock window's theme and flags.
 */
public class LockedAppsStore {
    private static final String PREFS_NAME = "app_lock";
    private static final String LOCKED_APPS = "locked_apps";
    private static final String PASSWORD = "password";
    private static final String THEME_COLOR = "theme_color";

    private static SharedPreferences prefs() {
        return AppLockApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Set<String> getLockedApps() {
        // Returns a copy because the set from getStringSet must not be changed; setLocked edits
        // the copy and stores it back.
        return new HashSet<>(prefs().getStringSet(LOCKED_APPS, Collections.<String>emptySet()));
    }

    public static boolean isLocked(String packageName) {
        return getLockedApps().contains(packageName);
    }

    public static void setLocked(String packageName, boolean locked) {
        Set<String> apps = getLockedApps();
        if (locked) {
            apps.add(packageName);
        } else {
            apps.remove(packageName);
        }
        // apply writes in the background; the running service only sees the change after
        // refreshLockedApps.
        prefs().edit().putStringSet(LOCKED_APPS, apps).apply();
    }

    public static void unlock(String packageName) {
        setLocked(packageName, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void setPassword(String password) {
        prefs().edit().putString(PASSWORD, password).apply();
    }

    public static String getPassword() {
        // Returns null until setPassword has been called.
        return prefs().getString(PASSWORD, null);
    }

    public static void setThemeColor(int color) {
        prefs().edit().putInt(THEME_COLOR, color).apply();
    }

    /**
     * The caller's default is used until a theme has been picked.
     */
    public static int getThemeColor(int defaultColor) {
        return prefs().getInt(THEME_COLOR, defaultColor);
    }
}
