/*
 * Base class for the media adapters. It keeps the set of selected positions and redraws a row when
 * that row's selection flips.
 */
package com.personal.reliable.apps.applock.pstr.d;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableMediaAdapter extends RecyclerView.Adapter {

	@SuppressWarnings("unused")
	private static final String TAG = SelectableMediaAdapter.class.getSimpleName();

	/**
	 * Only true entries are stored, because a deselect deletes the key, so size() equals the
	 * number of selected rows.
	 */
	private SparseBooleanArray selectedPositions = new SparseBooleanArray();

	public int getSelectedCount() {
		return selectedPositions.size();
	}
	
	/**
	 * Returns the keys in ascending order, as SparseBooleanArray keeps them sorted.
	 */
	public List getSelectedPositions() {
		List positions = new ArrayList(selectedPositions.size());
		for (int i = 0; i < selectedPositions.size(); ++i) {
			positions.add(selectedPositions.keyAt(i));
		}
		return positions;
	}
	
	public boolean isSelected(int position){
		return getSelectedPositions().contains(position);
	}
	
	public void toggleSelection(int position) {
		// Uses a default of false, so a position never seen counts as unselected and gets
		// selected.
		if (selectedPositions.get(position, false)) {
			selectedPositions.delete(position);
		} else {
			selectedPositions.put(position, true);
		}
		// let the list redraw the toggled item
		notifyItemChanged(position);
	}

}
