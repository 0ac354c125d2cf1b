package com.personal.reliable.apps.applock.pstr.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.AppLockApp;
import com.personal.reliable.apps.applock.pstr.utils.AppInfo;

import java.util.ArrayList;

/**
 * Grid adapter for the more-apps screen. Items must be AppInfo objects, and the list passed in
 * is kept as is, not copied.
 */
public class MoreAppsAdapter extends BaseAdapter {
    public class ViewHolder {
        public ImageView thumbnail;
    }
    ArrayList items = null;

    Context context;

    public MoreAppsAdapter(ArrayList items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and build a holder only for a new view. A recycled view already carries its
        // holder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_app_grid_item, parent, false);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.more_app_thumbnail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image address is the catalogue's base address plus the item's logo name, and the
        // request is made on every bind.
        Glide.with(AppLockApp.getInstance()).load(AppLockApp.moreAppsUrl + ((AppInfo) this.items.get(position)).getLogo()).placeholder(R.drawable.process).centerCrop().into(viewHolder.thumbnail);
        // The listener is replaced on each bind because it captures position. Without this, a
        // recycled view would open the previous row's URL.
        viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreAppsAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((AppInfo) MoreAppsAdapter.this.items.get(position)).getLinkPath())));
            }
        });
        return convertView;
    }
}
