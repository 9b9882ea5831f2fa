package com.aldanix.hjs.label;

/**
 * 判断是否是位置移动的回调
 */
public interface OnItemMoveListener {
    /**
     * 位置移动的监听
     *
     * @param newPosition
     * @param targetPosition
     */
    void onItemMove(int newPosition, int targetPosition);

}
