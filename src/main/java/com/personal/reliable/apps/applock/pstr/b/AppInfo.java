/*
 * Holds an installed app's package name, label and icon for the setup list. It sorts by label,
 * ignoring case.
 */
package com.personal.reliable.apps.applock.pstr.b;

import android.graphics.drawable.Drawable;

/**
 * An installed app that can be locked; ordered by name.
 */
public class AppInfo implements Comparable<AppInfo> {
    private final String packageName;
    private final String name;
    private final Drawable icon;

    public AppInfo(String packageName, String name, Drawable icon) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public int compareTo(AppInfo other) {
        // Case is ignored, so "alarm" sorts before "Browser"; two equal labels compare as 0
        // whatever their packages.
        return name.compareToIgnoreCase(other.name);
    }
}
