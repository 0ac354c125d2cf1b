/*
 * A RecyclerView grid adapter for videos. Each bind builds a thumbnail from the file, shows the
 * name without its extension, and sets the selection overlay from SelectableMediaAdapter. The
 * holder forwards taps and long taps, with the adapter position, to the ItemClickListener.
 * Elements must be MediaItem objects, and the list is shared by reference through getItems.
 */
package com.personal.reliable.apps.applock.pstr.d;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ikm.secretapplock.R;

import java.util.ArrayList;

public class VideoGridAdapter extends SelectableMediaAdapter{

	private ArrayList items = null;
	private VideoViewHolder.ItemClickListener listener;

	public VideoGridAdapter(ArrayList items, VideoViewHolder.ItemClickListener listener) {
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
		return createVideoViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
			// The cast holds because onCreateViewHolder only ever creates VideoViewHolder
			// instances.
			bindVideo((VideoViewHolder) holder, position);
		
		
	}
	
	public void bindVideo(VideoViewHolder holder, int position){
		 // The thumbnail is decoded from the video on the calling thread at MINI_KIND size, on
		 // every bind. A null result, as for a file that cannot be read, shows no_thumbnail.
		 Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(((MediaItem) items.get(position)).getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
		    if(bitmap == null)
		    	holder.thumbnail.setImageResource(R.drawable.no_thumbnail);
		    else
		    	holder.thumbnail.setImageBitmap(bitmap);	
		    
	    String displayName = ((MediaItem) items.get(position)).getPath();	    
	    // Shows the file name without its extension, e.g. "/sdcard/DCIM/clip.mp4" gives "clip";
	    // a name without a '.' is shown whole.
	    displayName = displayName.substring(displayName.lastIndexOf("/")+1);
	    // A name that starts with its only dot, such as ".clip", gives lastIndexOf 0 and shows an
	    // empty label.
	    holder.nameLabel.setText(displayName.lastIndexOf(".") < 0 ? displayName : displayName.substring(0, displayName.lastIndexOf(".")));
        
		// The overlay is set on every bind, so a recycled cell never keeps another position's
		// selection.
		holder.selectedOverlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
	}
	
	public VideoViewHolder createVideoViewHolder(ViewGroup viewGroup, int viewType) {
        // The view is inflated without a parent; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.videos_item, null);
        return new VideoViewHolder(view, this.listener);
    }
	
	
	public ArrayList getItems(){
		return items;
	}
	
	/**
	 * Caches the thumbnail, name label and overlay, and turns taps into position callbacks.
	 */
	public static class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        public interface ItemClickListener{
            void onItemClick(int position);
            boolean onItemLongClick(int position);
        }
        
        public ImageView thumbnail;
        public TextView nameLabel; 
        private final RelativeLayout selectedOverlay;
        private ItemClickListener listener; 
		
		public VideoViewHolder(View itemView, ItemClickListener listener) {
			super(itemView);
			this.listener = listener;

			thumbnail = (ImageView) itemView.findViewById(R.id.img_album);
			selectedOverlay = (RelativeLayout) this.itemView.findViewById(R.id.selected_overlay);
			nameLabel = (TextView) this.itemView.findViewById(R.id.audionameLBL);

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
