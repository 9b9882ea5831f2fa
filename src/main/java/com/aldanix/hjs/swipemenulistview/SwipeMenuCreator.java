package com.aldanix.hjs.swipemenulistview;

/**
 * 为一行生成滑出菜单的按钮
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
