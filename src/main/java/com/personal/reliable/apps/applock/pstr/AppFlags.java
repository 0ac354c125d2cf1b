package com.personal.reliable.apps.applock.pstr;

public class AppFlags {
    // True until the main screen's first navigation, which asks for the storage permission.
    public static boolean firstNavigation = true;
}
