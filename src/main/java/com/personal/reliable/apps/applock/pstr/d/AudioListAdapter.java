/*
 * A RecyclerView adapter for audio files. Each bind shows the file's embedded artwork, or a
 * placeholder if there is none, the file name without its extension, and an overlay when the
 * position is selected. Selection state comes from SelectableMediaAdapter. The holder forwards
 * taps and long taps, with the adapter position, to the ItemClickListener. Elements must be
 * MediaItem objects, and getItems returns the same list that was passed in.
 */
package com.personal.reliable.apps.applock.pstr.d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ikm.secretapplock.R;

import java.io.IOException;
import java.util.ArrayList;

public class AudioListAdapter extends SelectableMediaAdapter {
	
	private ArrayList items = null;
	private AudioViewHolder.ItemClickListener listener;

	public AudioListAdapter(ArrayList items, AudioViewHolder.ItemClickListener listener) {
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
		return createAudioViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
			// The cast holds because onCreateViewHolder only ever creates AudioViewHolder
			// instances.
			bindAudio((AudioViewHolder) holder, position);
		
		
	}
	
	public void bindAudio(AudioViewHolder holder, int position){
		 
				// Artwork is read synchronously on every bind, and the retriever is released after.
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();   			
				byte[] data = null;
				try {
					// The path is the only input. A path that cannot be opened leaves data null,
					// so the row falls back to no_thumbnail.
					retriever.setDataSource(((MediaItem) items.get(position)).getPath());
					data = retriever.getEmbeddedPicture();
				} catch (RuntimeException e) {
					// setDataSource throws for a file that it cannot open.
				} finally {
					try {
						retriever.release();
					} catch (IOException e) {
						// Nothing more can be freed.
					}
				}
				
				// Null means the file has no embedded picture, or could not be read.
				if (data != null) {
					Bitmap bitmap = BitmapFactory
							.decodeByteArray(data, 0, data.length);
					holder.thumbnail.setImageBitmap(bitmap);
				} else {
					holder.thumbnail.setImageResource(R.drawable.no_thumbnail);
				}
		     
		     String displayName = ((MediaItem) items.get(position)).getPath();
		     
		     
		     // Shows the file name without its extension, e.g. "/sdcard/Music/song.mp3" gives
		     // "song"; a name without a '.' is shown whole.
		     displayName = displayName.substring(displayName.lastIndexOf("/")+1);
		     // A name that starts with its only dot, such as ".hidden", gives lastIndexOf 0 and
		     // shows an empty label.
		     holder.nameLabel.setText(displayName.lastIndexOf(".") < 0 ? displayName : displayName.substring(0, displayName.lastIndexOf(".")));
	        
		     // The overlay is set on every bind, so a recycled holder never keeps another row's
		     // selection.
		     holder.selectedOverlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);	
	}
	
	public AudioViewHolder createAudioViewHolder(ViewGroup viewGroup, int viewType) {
        // The view is inflated without a parent; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.audios_item, null);
        return new AudioViewHolder(view, this.listener);
    }
	
	
	public ArrayList getItems(){
		return items;
	}
	
	/**
	 * Caches the row's thumbnail, name label and overlay, and turns taps into position callbacks.
	 */
	public static class AudioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        public interface ItemClickListener{
            void onItemClick(int position);
            boolean onItemLongClick(int position);
        }
        
        public ImageView thumbnail;
        public TextView nameLabel;

        /**
         * The field is private, but the enclosing adapter reads it directly, which Java allows for
         * a nested class.
         */
        private final RelativeLayout selectedOverlay;
        private ItemClickListener listener; 
		
		public AudioViewHolder(View itemView, ItemClickListener listener) {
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
