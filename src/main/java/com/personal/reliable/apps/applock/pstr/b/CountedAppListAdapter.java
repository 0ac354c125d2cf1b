/*
 * Shows the same app rows as the plain lock list: icon, name, and a checkbox read from
 * LockedAppsStore. Each tap flips the stored lock and moves a counter up or down by one. Unlike
 * the lock list, it does not refresh the lock service. Elements must be AppInfo objects, and the
 * list is held by reference.
 */
package com.personal.reliable.apps.applock.pstr.b;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

import java.util.ArrayList;

/**
 * < Lock Apps >
 * Custom Adapter class, which is used to populate the list of all apps
 */
public class CountedAppListAdapter extends BaseAdapter{

	private ArrayList items;
	private LayoutInflater inflater;
	/**
	 * Changed only by row clicks, so it counts the apps locked through this list.
	 */
	private int selectedCount = 0;
	
	public CountedAppListAdapter(ArrayList itemArray) {
		this.items = itemArray;
		inflater = (LayoutInflater) AppLockApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	private void setIconBackground(View view, Drawable image) 
	{
        // Background setters differ by API level: setBackgroundDrawable below 16, setBackground
        // from 16 on.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
        	view.setBackgroundDrawable(image);
        	
        }
        else
        {
        	view.setBackground(image);
        }
        
    }
	
	/**
	 * The count is a net change. For example, unlocking an app that was locked before the list
	 * opened makes it -1, and locking it again brings it back to 0.
	 */
	public int getSelectedCount() {
		return selectedCount;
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
		final AppInfo appInfo = (AppInfo) items.get(position);
		
		// A recycled row is reused, and its icon, name and checkbox are all reset below.
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.step_lock_apps_item, parent, false);
		}
		
		ImageView icon = (ImageView) convertView.findViewById(R.id.listIcon);
		
		Drawable image = appInfo.getIcon();
		
		// The visibility must be set in both branches, because a recycled row may have been hidden
		// earlier.
		if(image == null)
		{
			icon.setVisibility(View.GONE);
			
		}
		else
		{
			icon.setVisibility(View.VISIBLE);
			setIconBackground(icon, image);
		}
		
		TextView name = (TextView) convertView.findViewById(R.id.listName);
		name.setText(appInfo.getName());
		
		// Handle buttons and add onClickListeners
		final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.applist_item_image);
		
		// The checked state comes from the store on every bind, not from the reused view.
		if(LockedAppsStore.isLocked(appInfo.getPackageName()))
		{
			checkBox.setChecked(true);
			
		}
		else
		{
			checkBox.setChecked(false);
		}
		
		// Each tap flips the stored lock; only taps move selectedCount, never a redraw.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The store is checked at tap time, so the counter moves in the direction of the
				// actual change.
				if(LockedAppsStore.isLocked(appInfo.getPackageName()))
				{
					LockedAppsStore.unlock(appInfo.getPackageName());
					
					checkBox.setChecked(false);
					selectedCount--;
				}
				else
				{
					LockedAppsStore.setLocked(appInfo.getPackageName(), true);
					
					checkBox.setChecked(true);
					selectedCount++;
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
