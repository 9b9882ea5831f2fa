package com.aldanix.hjs.label;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldanix.hjs.flowlayout.FlowLayout;

import java.util.ArrayList;

/**
 * 频道选择: 上面"我的频道", 下面"更多频道". 点"编辑"后点我的频道可移出, 点更多频道可加入;
 * 点"完成"把结果交给宿主 Activity (OnEditFinishListener). 编辑中 cancelEdit() 放弃本次修改
 */
public class LabelSelectionFragment extends Fragment {
    private final ArrayList<Label> selectedLabels = new ArrayList<Label>();
    private final ArrayList<Label> unselectedLabels = new ArrayList<Label>();
    private final ArrayList<Label> alwaySelectedLabels = new ArrayList<Label>();
    private ArrayList<Label> savedSelected;
    private ArrayList<Label> savedUnselected;
    private boolean editing;
    private TextView editButton;
    private FlowLayout selectedLayout;
    private FlowLayout unselectedLayout;

    public static LabelSelectionFragment newInstance(ArrayList<Label> selectedLabels,
                                                     ArrayList<Label> unselectedLabels,
                                                     ArrayList<Label> alwaySelectedLabels) {
        LabelSelectionFragment fragment = new LabelSelectionFragment();
        fragment.alwaySelectedLabels.addAll(alwaySelectedLabels);
        for (Label label : selectedLabels) {
            if (indexOf(fragment.alwaySelectedLabels, label) < 0 && indexOf(fragment.selectedLabels, label) < 0) {
                fragment.selectedLabels.add(label);
            }
        }
        for (Label label : unselectedLabels) {
            if (indexOf(fragment.alwaySelectedLabels, label) < 0 && indexOf(fragment.selectedLabels, label) < 0
                    && indexOf(fragment.unselectedLabels, label) < 0) {
                fragment.unselectedLabels.add(label);
            }
        }
        return fragment;
    }

    private static int indexOf(ArrayList<Label> list, Label label) {
        String id = String.valueOf(label.getId());
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(String.valueOf(list.get(i).getId()))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int pad = dp(12);
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(getActivity());
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = newText("我的频道", 16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        editButton = newText("编辑", 14);
        editButton.setTextColor(0xFFF93F25);
        editButton.setPadding(pad, pad / 2, pad, pad / 2);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editing) {
                    finishEdit();
                } else {
                    startEdit();
                }
            }
        });
        header.addView(editButton);
        content.addView(header);

        selectedLayout = new FlowLayout(getActivity(), null);
        content.addView(selectedLayout);
        TextView more = newText("更多频道 (点击添加)", 16);
        more.setTypeface(Typeface.DEFAULT_BOLD);
        more.setPadding(0, pad * 2, 0, pad / 2);
        content.addView(more);
        unselectedLayout = new FlowLayout(getActivity(), null);
        content.addView(unselectedLayout);

        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(content);
        refresh();
        return scrollView;
    }

    private void startEdit() {
        savedSelected = new ArrayList<Label>(selectedLabels);
        savedUnselected = new ArrayList<Label>(unselectedLabels);
        editing = true;
        refresh();
    }

    private void finishEdit() {
        editing = false;
        refresh();
        if (getActivity() instanceof OnEditFinishListener) {
            ((OnEditFinishListener) getActivity()).onEditFinish(new ArrayList<Label>(selectedLabels),
                    new ArrayList<Label>(unselectedLabels), new ArrayList<Label>(alwaySelectedLabels));
        }
    }

    /** 编辑中: 放弃本次修改, 退出编辑并返回 true; 否则返回 false */
    public boolean cancelEdit() {
        if (!editing) {
            return false;
        }
        selectedLabels.clear();
        selectedLabels.addAll(savedSelected);
        unselectedLabels.clear();
        unselectedLabels.addAll(savedUnselected);
        editing = false;
        refresh();
        return true;
    }

    private void refresh() {
        if (selectedLayout == null) {
            return;
        }
        editButton.setText(editing ? "完成" : "编辑");
        selectedLayout.removeAllViews();
        unselectedLayout.removeAllViews();
        for (Label label : alwaySelectedLabels) {
            selectedLayout.addView(newTag(label.getName(), 0xFFE0E0E0, null), tagParams());
        }
        for (final Label label : selectedLabels) {
            String name = editing ? label.getName() + " ×" : label.getName();
            selectedLayout.addView(newTag(name, 0xFFF5F5F5, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editing) {
                        selectedLabels.remove(label);
                        unselectedLabels.add(0, label);
                        refresh();
                    }
                }
            }), tagParams());
        }
        for (final Label label : unselectedLabels) {
            unselectedLayout.addView(newTag("+ " + label.getName(), 0xFFF5F5F5, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!editing) {
                        startEdit();
                    }
                    unselectedLabels.remove(label);
                    selectedLabels.add(label);
                    refresh();
                }
            }), tagParams());
        }
    }

    private TextView newTag(String text, int color, View.OnClickListener listener) {
        TextView tag = newText(text, 14);
        tag.setGravity(Gravity.CENTER);
        tag.setPadding(dp(14), dp(6), dp(14), dp(6));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(4));
        tag.setBackground(bg);
        tag.setOnClickListener(listener);
        return tag;
    }

    private ViewGroup.MarginLayoutParams tagParams() {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, dp(8), dp(8), 0);
        return lp;
    }

    private TextView newText(String text, int sp) {
        TextView tv = new TextView(getActivity());
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(0xFF333333);
        return tv;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
