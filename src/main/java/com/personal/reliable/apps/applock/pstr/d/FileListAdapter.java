/*
 * A RecyclerView adapter for general files. Each bind picks an icon from the file's extension,
 * shows the full file name, and sets the selection overlay from SelectableMediaAdapter. The holder
 * forwards taps and long taps, with the adapter position, to the ItemClickListener. Elements must
 * be MediaItem objects, and the list is shared by reference through getItems.
 */
package com.personal.reliable.apps.applock.pstr.d;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ikm.secretapplock.R;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends SelectableMediaAdapter {
	
	private ArrayList items = null;
	private FileViewHolder.ItemClickListener listener;

	public FileListAdapter(ArrayList items, FileViewHolder.ItemClickListener listener) {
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
		return createFileViewHolder(parent, viewType);
	}
	
	/**
	 * Returns the text after the last '.', e.g. "archive.tar.gz" gives "gz". A name without a dot
	 * gives lastIndexOf -1, so the whole name comes back: "README" stays "README" and gets the
	 * default icon.
	 */
	public String getExtension(String filename){
        return  filename.substring(filename.lastIndexOf(".") + 1,filename.length());
    }
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
			// The cast holds because onCreateViewHolder only ever creates FileViewHolder
			// instances.
			bindFile((FileViewHolder) holder, position);
		
		
	}
	
	public void bindFile(FileViewHolder holder, int position){
		File file = new File(((MediaItem) items.get(position)).getPath()); 		
		String extension = getExtension(file.getName());
		// Extensions are compared ignoring case, so "Report.PDF" gets the pdf icon. Archive
		// formats share one icon, and anything not matched falls to default_file_icon.
		if(extension.equalsIgnoreCase("zip")
			||extension.equalsIgnoreCase("zipx")
			||extension.equalsIgnoreCase("tar")
			||extension.equalsIgnoreCase("gz")
			||extension.equalsIgnoreCase("rar")
			||extension.equalsIgnoreCase("jar")
			||extension.equalsIgnoreCase("dar")
			||extension.equalsIgnoreCase("z")
			||extension.equalsIgnoreCase("xz")
				)
				holder.thumbnail.setImageResource(R.drawable.zip_file_icon);
		
		else if(extension.equalsIgnoreCase("doc")
				||extension.equalsIgnoreCase("docx")
					)
			holder.thumbnail.setImageResource(R.drawable.doc_file_icon);
		
		else if(extension.equalsIgnoreCase("apk"))
			holder.thumbnail.setImageResource(R.drawable.apk_file_icon);
		else if(extension.equalsIgnoreCase("pdf"))
			holder.thumbnail.setImageResource(R.drawable.pdf_file_icon);
		else if(extension.equalsIgnoreCase("txt"))
			holder.thumbnail.setImageResource(R.drawable.text_file_icon);
		else
			holder.thumbnail.setImageResource(R.drawable.default_file_icon);
		     
		    // Unlike the audio and video lists, the name keeps its extension.
		    holder.nameLabel.setText(new File(((MediaItem) items.get(position)).getPath()).getName()); 
			holder.selectedOverlay.setVisibility(isSelected(position) ? View.VISIBLE : View.INVISIBLE);
	}
	
	public FileViewHolder createFileViewHolder(ViewGroup viewGroup, int viewType) {
        // This reuses the audio row layout, so the ids that the holder looks up (img_album,
        // selected_overlay, audionameLBL) must exist in it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.audios_item, null);
        return new FileViewHolder(view, this.listener);
    }
	
	
	public ArrayList getItems(){
		return items;
	}
	
	/**
	 * Caches the icon, name label and overlay, and turns taps into position callbacks.
	 */
	public static class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

        public interface ItemClickListener{
            void onItemClick(int position);
            boolean onItemLongClick(int position);
        }
        
        public ImageView thumbnail;
        public TextView nameLabel;

        private final RelativeLayout selectedOverlay;
        private ItemClickListener listener; 
		
		public FileViewHolder(View itemView, ItemClickListener listener) {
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
