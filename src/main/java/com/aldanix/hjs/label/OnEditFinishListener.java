package com.aldanix.hjs.label;

import java.util.ArrayList;

/**
 * 频道编辑完成: 已选, 未选, 固定选中的频道
 */
public interface OnEditFinishListener {
    void onEditFinish(ArrayList<Label> selectedLabels, ArrayList<Label> unselectedLabel,
                      ArrayList<Label> alwaySelectedLabels);
}
