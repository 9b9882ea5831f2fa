package com.pelvelor.frameWork.view.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * 标签栏：getChildAt(0)是标签条（LinearLayout），每个标签是TabView（文字在mTextView中）。
 * setupWithViewPager按适配器的页面标题建立标签，点击切换页面，并跟随ViewPager的当前页。
 */
public class XTabLayout extends HorizontalScrollView {
    private static final int MODE_SCROLLABLE = 0;
    private static final int MODE_FIXED = 1;

    private final TabStrip tabStrip;
    private int tabMode = MODE_FIXED;
    private int normalColor = 0xff666666;
    private int selectedColor = 0xff000000;
    private int selectedPosition = -1;
    private ViewPager viewPager;
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public XTabLayout(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabMode(int mode) {
        tabMode = mode;
        setFillViewport(mode == MODE_FIXED);
        for (int i = 0; i < tabStrip.getChildCount(); i++)
            tabStrip.getChildAt(i).setLayoutParams(createTabLayoutParams());
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        updateTabColors();
    }

    public void setSelectedTabIndicatorColor(int color) {
        tabStrip.indicatorPaint.setColor(color);
        tabStrip.invalidate();
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        tabStrip.removeAllViews();
        selectedPosition = -1;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                TabView tab = new TabView(getContext(), i, title == null ? "" : title);
                tabStrip.addView(tab, createTabLayoutParams());
            }
        }
        // r7's ViewPager has one public listener, which the app sets after this call; follow the pager
        // through the internal listener that r7's PagerTitleStrip uses.
        try {
            Method method = ViewPager.class.getDeclaredMethod("setInternalPageChangeListener",
                    ViewPager.OnPageChangeListener.class);
            method.setAccessible(true);
            method.invoke(pager, pageChangeListener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (tabStrip.getChildCount() > 0)
            selectTab(pager.getCurrentItem());
    }

    private LinearLayout.LayoutParams createTabLayoutParams() {
        if (tabMode == MODE_FIXED)
            return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    private void selectTab(int position) {
        if (position < 0 || position >= tabStrip.getChildCount())
            return;
        selectedPosition = position;
        updateTabColors();
        tabStrip.invalidate();
        final View tab = tabStrip.getChildAt(position);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    private void updateTabColors() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TabView tab = (TabView) tabStrip.getChildAt(i);
            tab.mTextView.setTextColor(i == selectedPosition ? selectedColor : normalColor);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** 标签条，在选中标签下方画指示线 */
    private class TabStrip extends LinearLayout {
        final Paint indicatorPaint = new Paint();

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            indicatorPaint.setColor(0xff000000);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (selectedPosition < 0 || selectedPosition >= getChildCount())
                return;
            View tab = getChildAt(selectedPosition);
            canvas.drawRect(tab.getLeft(), getHeight() - dp(2), tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    /** 单个标签 */
    private class TabView extends LinearLayout {
        private final TextView mTextView;

        TabView(Context context, final int position, CharSequence title) {
            super(context);
            setGravity(Gravity.CENTER);
            setPadding(dp(12), 0, dp(12), 0);
            mTextView = new TextView(context);
            mTextView.setText(title);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTextView.setSingleLine();
            addView(mTextView);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                    if (viewPager != null)
                        viewPager.setCurrentItem(position);
                }
            });
        }
    }
}
