package com.aldanix.hjs.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论输入框下的表情面板: 在给定的容器里放一格格表情, 点表情回调 onFaceSelected("[十六进制码点]"),
 * 点最后一格回调 onFaceDeleted()
 */
public class SelectFaceHelper {
    private static final int FIRST = 0x1F600;
    private static final int LAST = 0x1F64F;
    private static final String DELETE = "⌫";
    private OnFaceOprateListener faceOpreateListener;

    public SelectFaceHelper(Context context, View toolView) {
        final List<String> cells = new ArrayList<String>();
        for (int code = FIRST; code <= LAST; code++) {
            cells.add(new String(Character.toChars(code)));
        }
        cells.add(DELETE);
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(22);
                return tv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (faceOpreateListener == null) {
                    return;
                }
                if (position == cells.size() - 1) {
                    faceOpreateListener.onFaceDeleted();
                } else {
                    String hex = Integer.toHexString(FIRST + position);
                    faceOpreateListener.onFaceSelected(new SpannableString("[" + hex + "]"));
                }
            }
        });
        if (toolView instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) toolView;
            container.removeAllViews();
            container.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (200 * context.getResources().getDisplayMetrics().density)));
        }
    }

    public void setFaceOpreateListener(OnFaceOprateListener faceOpreateListener) {
        this.faceOpreateListener = faceOpreateListener;
    }

    public interface OnFaceOprateListener {
        void onFaceSelected(SpannableString spanEmojiStr);

        void onFaceDeleted();
    }
}
