/*
 * Stand-in (stubs/) for the item-click listener of the LoopRotarySwitchView carousel library,
 * which no registry here serves; written from this app's calls. It reports the tapped item's
 * index and view.
 */
package com.dalong.library.a;

import android.view.View;

public interface a_2 {
    void a(int index, View view);
}
