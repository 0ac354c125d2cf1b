/*
 * Stand-in (stubs/) for the item-click listener of the LoopRotarySwitchView carousel library,
 * which no registry here serves; written from this app's calls. It reports the tapped item's
 * index and view.
 */
package com.dalong.library.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int item, View view);
}
