// Stand-in for MultiSnapRecyclerView (com.takusemba.multisnaprecyclerview): the snap listener.
package com.takusemba.multisnaprecyclerview;

/**
 * Hears which adapter position a MultiSnapRecyclerView settled on.
 */
public interface OnSnapListener {
    void snapped(int position);
}
