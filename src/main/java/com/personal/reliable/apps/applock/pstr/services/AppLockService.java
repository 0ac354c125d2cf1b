/*
 * Background service that reads the app-usage events since its last check every half second. When
 * a locked app comes to the front, it covers the screen with a full-size overlay that asks for the
 * password. The right password hides the overlay and leaves that app open until another app comes
 * to the front. The locked set is a static copy of LockedAppsStore, filled on creation and by
 * refreshLockedApps.
 */
package com.personal.reliable.apps.applock.pstr.services;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.utils.LockedAppsStore;

import java.util.HashSet;
import java.util.Set;

/**
 * Polls the foreground app and covers a locked one with the lock window until the right
 * password is entered.
 */
public class AppLockService extends Service {
    public static final long POLL_INTERVAL_MS = 500;

    /**
     * The static methods and the service share this set, so every access is synchronized on the
     * set itself.
     */
    private static final Set<String> lockedApps = new HashSet<>();

    private Handler handler;
    private UsageStatsManager usageStats;
    private WindowManager windowManager;
    private View lockWindow;
    private String lockedPackage;
    // The app let in by the password; it stays open until another app comes to the front.
    private String openedApp;
    private long lastQuery;

    /**
     * Runs on the main looper and reposts itself, so polling goes on until onDestroy removes it.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    public static void startLockService(Context context, Class serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }

    public static void stopLockService(Context context, Class serviceClass) {
        context.stopService(new Intent(context, serviceClass));
    }

    /**
     * Replaces the in-memory set with what LockedAppsStore holds now, so an app ticked in setup is
     * locked from the next poll on.
     */
    public static void refreshLockedApps() {
        synchronized (lockedApps) {
            lockedApps.clear();
            lockedApps.addAll(LockedAppsStore.getLockedApps());
        }
    }

    public static boolean isLockedApp(String packageName) {
        synchronized (lockedApps) {
            return lockedApps.contains(packageName);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        refreshLockedApps();
        handler = new Handler(Looper.getMainLooper());
        usageStats = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Starting from now means events from before the service started are never read.
        lastQuery = System.currentTimeMillis();
        handler.postDelayed(poll, POLL_INTERVAL_MS);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Polling stops first, so no poll can add a window after the window is removed.
        handler.removeCallbacks(poll);
        hideLockWindow();
        super.onDestroy();
    }

    private void checkForegroundApp() {
        long now = System.currentTimeMillis();
        // Each query covers lastQuery up to now and then moves lastQuery forward, so each event is
        // handled once; at a 500 ms interval, each query covers about half a second.
        UsageEvents events = usageStats.queryEvents(lastQuery, now);
        lastQuery = now;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                onForeground(event.getPackageName());
            }
        }
    }

    private void onForeground(String packageName) {
        // For example, after app A is unlocked, more foreground events for A are ignored. When B
        // comes up, openedApp is cleared, so returning to A asks for the password again.
        if (packageName.equals(openedApp)) {
            return;
        }
        openedApp = null;
        // This app's own package is never covered, so its screens stay reachable while the overlay
        // is up.
        if (isLockedApp(packageName) && !packageName.equals(getPackageName())) {
            showLockWindow(packageName);
        } else {
            hideLockWindow();
        }
    }

    private void showLockWindow(String packageName) {
        lockedPackage = packageName;
        // If the window is already up, only the target changes, so the next correct password opens
        // the most recent locked app.
        if (lockWindow != null) {
            return;
        }
        lockWindow = LayoutInflater.from(this).inflate(R.layout.lock_window, null);
        lockWindow.setBackgroundColor(LockedAppsStore.getThemeColor(getResources().getColor(R.color.colorPrimary)));
        final EditText password = (EditText) lockWindow.findViewById(R.id.lock_password);
        final View error = lockWindow.findViewById(R.id.lock_error);
        lockWindow.findViewById(R.id.lock_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPassword gives null when none is stored, which never equals the entry, so the
                // window stays up.
                if (password.getText().toString().equals(LockedAppsStore.getPassword())) {
                    openedApp = lockedPackage;
                    hideLockWindow();
                } else {
                    error.setVisibility(View.VISIBLE);
                    password.setText("");
                }
            }
        });
        // Android O and later need TYPE_APPLICATION_OVERLAY for such a window; older versions use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Flags of 0 leave the window focusable, so the password field can take keyboard input.
        windowManager.addView(lockWindow, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                type, 0, PixelFormat.TRANSLUCENT));
    }

    private void hideLockWindow() {
        if (lockWindow != null) {
            windowManager.removeView(lockWindow);
            lockWindow = null;
        }
    }
}
