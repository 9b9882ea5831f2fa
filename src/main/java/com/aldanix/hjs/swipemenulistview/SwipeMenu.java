package com.aldanix.hjs.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的滑出菜单, 由 SwipeMenuCreator 填入按钮
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
