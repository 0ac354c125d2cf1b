package com.personal.reliable.apps.applock.pstr.d;

/**
 * The vault item that the fragments create, for images as well as audio.
 */
public class AudioItem extends MediaItem {
}
