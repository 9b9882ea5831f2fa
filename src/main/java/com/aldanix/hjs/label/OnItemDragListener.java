/*
 * Adds a drag-start callback taking a view holder to the inherited move callback.
 */
package com.aldanix.hjs.label;

import android.support.v7.widget.RecyclerView;

public interface OnItemDragListener extends OnItemMoveListener {
    /**
     * 拖动的位置change
     *  @param viewHolder
     */
    void onStarDrag(RecyclerView.ViewHolder viewHolder);


}
