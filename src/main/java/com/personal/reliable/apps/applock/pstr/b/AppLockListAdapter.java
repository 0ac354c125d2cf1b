/*
 * Shows one row per installed app with its icon, name and a checkbox that mirrors whether its
 * package is locked in LockedAppsStore. Tapping a row flips that stored lock and then calls
 * AppLockService.refreshLockedApps so the service picks up the change. The list is held by
 * reference, and each element must be an AppInfo.
 */
package com.personal.reliable.apps.applock.pstr.b;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.AppLockApp;
import com.personal.reliable.apps.applock.pstr.utils.LockedAppsStore;
import com.personal.reliable.apps.applock.pstr.services.AppLockService;

import java.util.ArrayList;

/**
 * < Lock Apps >
 * Custom Adapter class, which is used to populate the list of all apps
 */
public class AppLockListAdapter extends BaseAdapter {

    private ArrayList items;
    private LayoutInflater inflater;

    public AppLockListAdapter(ArrayList itemArray) {
        items = itemArray;
        // The inflater comes from the application instance, not from a caller's context, so the
        // adapter needs no context argument.
        inflater = (LayoutInflater) AppLockApp.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void setIconBackground(View view, Drawable image) {
        // Below Jelly Bean (API 16) only setBackgroundDrawable exists; from 16 on setBackground is
        // used. In both cases the icon is drawn as the view's background, not as its image.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(image);

        } else {
            view.setBackground(image);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-AppInfo element makes this cast throw a ClassCastException when the row is bound.
        final AppInfo appInfo = (AppInfo) items.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.step_lock_apps_item,
                    parent, false);
        }

        // Views are looked up on every bind, because rows keep no holder.
        ImageView icon = (ImageView) convertView.findViewById(R.id.listIcon);

        Drawable image = appInfo.getIcon();

        // A row with no icon is set to GONE so it takes no space. The else branch must set VISIBLE
        // again, because a recycled row may have been hidden.
        if (image == null) {
            icon.setVisibility(View.GONE);

        } else {
            icon.setVisibility(View.VISIBLE);
            setIconBackground(icon, image);
        }

        TextView name = (TextView) convertView.findViewById(R.id.listName);
        name.setText(appInfo.getName());

        // Handle buttons and add onClickListeners
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.applist_item_image);

        // The checkbox is set from the store, not from the recycled view, so a reused row never
        // shows another app's state.
        if (LockedAppsStore.isLocked(appInfo.getPackageName())) {
            Log.e("true", appInfo.getPackageName());
            checkBox.setChecked(true);

        } else {
            Log.e("false", appInfo.getPackageName());
            checkBox.setChecked(false);
        }

        // A new listener is set on each bind so that it captures this row's appInfo and checkBox.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The store is read again at tap time, so the flip starts from the current lock
                // state.
                if (LockedAppsStore.isLocked(appInfo.getPackageName())) {
                    LockedAppsStore.unlock(appInfo.getPackageName());

                    checkBox.setChecked(false);
                    // The service is refreshed after every change, in both the lock and the unlock
                    // branch.
                    AppLockService.refreshLockedApps();

                } else {
                    LockedAppsStore.setLocked(appInfo.getPackageName(), true);

                    checkBox.setChecked(true);
                    AppLockService.refreshLockedApps();
                }
            }
        });

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
