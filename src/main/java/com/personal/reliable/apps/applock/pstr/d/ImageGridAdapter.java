/*
 * A RecyclerView grid adapter for images. Each bind has Glide load the file at the MediaItem's
 * path into the cell and sets the selection overlay from SelectableMediaAdapter. The holder
 * forwards taps and long taps, with the adapter position, to the ItemClickListener. The list
 * passed in is kept by reference and returned by getItems.
 */
package com.personal.reliable.apps.applock.pstr.d;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ikm.secretapplock.R;
import com.personal.reliable.apps.applock.pstr.AppLockApp;

import java.util.ArrayList;

public class ImageGridAdapter extends SelectableMediaAdapter {
	
	private ArrayList items = null;
	private ImageViewHolder.ItemClickListener listener;

	public ImageGridAdapter(ArrayList items, ImageViewHolder.ItemClickListener listener) {
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		// There is only one view type, so viewType is ignored.
		return createImageViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
			// The cast holds because onCreateViewHolder only ever creates ImageViewHolder
			// instances.
			bindImage((ImageViewHolder) holder, position);
		
		
	}
	
	public void bindImage(ImageViewHolder holder, int position){
		 Glide.with(AppLockApp.getInstance()).load("file://" + ((MediaItem) items.get(position)).getPath()).placeholder(R.drawable.process).centerCrop().into(holder.thumbnail);

        // The overlay is set on every bind, so a recycled cell never shows another position's
        // selection.
        holder.selectedOverlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);	     
	}
	
	public ImageViewHolder createImageViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.images_item, null);
        return new ImageViewHolder(view, this.listener);
    }
	
	
	public ArrayList getItems(){
		return items;
	}
	
	/**
	 * Caches the image and overlay only; image cells have no name label.
	 */
	public static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        public interface ItemClickListener{
            void onItemClick(int position);
            boolean onItemLongClick(int position);
        }
        
        public ImageView thumbnail;
        private final RelativeLayout selectedOverlay;
        private ItemClickListener listener; 
		
		public ImageViewHolder(View itemView, ItemClickListener listener) {
			super(itemView);
			this.listener = listener;

			thumbnail = (ImageView) itemView.findViewById(R.id.img_album);
			selectedOverlay = (RelativeLayout) this.itemView.findViewById(R.id.selected_overlay);

			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		/**
		 * The position can be RecyclerView.NO_POSITION (-1) if the item was removed while the tap
		 * was pending.
		 */
		@Override
		public void onClick(View view) {
			// getAdapterPosition() gives this holder's position
			if (listener != null) 
				listener.onItemClick(getAdapterPosition());
		}

		@Override
		public boolean onLongClick(View view) {
			// With no listener this returns false, so the long press is not consumed.
			return listener != null ? listener.onItemLongClick(getAdapterPosition()) : false;
		}
     }
}
