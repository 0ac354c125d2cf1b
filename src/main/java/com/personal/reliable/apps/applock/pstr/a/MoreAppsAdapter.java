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

    public MoreAppsAdapter(ArrayList paramArrayList, Context paramContext) {
        this.items = paramArrayList;
        this.context = paramContext;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return this.items.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0L;
    }

    @Override
    public View getView(final int paramInt, View paramView, ViewGroup paramViewGroup) {
        ViewHolder viewHolder;
        // Inflate and build a holder only for a new view. A recycled view already carries its
        // holder in the tag.
        if (paramView == null) {
            viewHolder = new ViewHolder();
            paramView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.more_app_grid_item, paramViewGroup, false);
            viewHolder.thumbnail = (ImageView) paramView.findViewById(R.id.more_app_thumbnail);
            paramView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) paramView.getTag();
        }
        // The image address is the catalogue's base address plus the item's logo name, and the
        // request is made on every bind.
        Glide.with(AppLockApp.getInstance()).load(AppLockApp.moreAppsUrl + ((AppInfo) this.items.get(paramInt)).getLogo()).placeholder(R.drawable.process).centerCrop().into(viewHolder.thumbnail);
        // The listener is replaced on each bind because it captures paramInt. Without this, a
        // recycled view would open the previous row's URL.
        viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View param1View) {
                MoreAppsAdapter.this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((AppInfo) MoreAppsAdapter.this.items.get(paramInt)).getLinkPath())));
            }
        });
        return paramView;
    }
}
