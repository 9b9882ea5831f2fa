package com.pelvelor.frameWork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载布局：内容（ListView、ScrollView等）在顶部时下拉触发刷新，
 * 在底部时继续上拉触发加载更多（需setLoadmoreable(true)）。
 */
public class ThreeRefreshLoadmoreLayout extends FrameLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADINGMORE = 2;

    private OnStartListener onStartListener;
    private boolean loadmoreable = true;
    private int state = IDLE;
    private View content;
    private TextView header;
    private TextView footer;
    private final int touchSlop;
    private final int refreshDistance;
    private float downY;
    private boolean pulling;

    public ThreeRefreshLoadmoreLayout(Context context) {
        this(context, null);
    }

    public ThreeRefreshLoadmoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        header = makeStateView(Gravity.TOP);
        footer = makeStateView(Gravity.BOTTOM);
    }

    private TextView makeStateView(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xff999999);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, refreshDistance, gravity));
        return view;
    }

    public void setOnStartListener(OnStartListener onStartListener) {
        this.onStartListener = onStartListener;
    }

    public void setLoadmoreable(boolean loadmoreable) {
        this.loadmoreable = loadmoreable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (content != null && state == IDLE) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (loadmoreable && !pulling && downY - ev.getY() > touchSlop
                            && !content.canScrollVertically(1))
                        startLoadmore();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        checkPull(ev);
        return pulling;
    }

    private void checkPull(MotionEvent ev) {
        if (content != null && state == IDLE && !pulling && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - downY > touchSlop && !content.canScrollVertically(-1))
            pulling = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || state != IDLE)
            return super.onTouchEvent(ev);
        checkPull(ev);
        if (!pulling)
            return true;
        float distance = Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(distance);
                header.setVisibility(VISIBLE);
                header.setText(distance >= refreshDistance ? "松开刷新" : "下拉刷新");
                break;
            case MotionEvent.ACTION_UP:
                pulling = false;
                if (distance >= refreshDistance) {
                    startRefresh();
                } else {
                    content.setTranslationY(0);
                    header.setVisibility(GONE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                content.setTranslationY(0);
                header.setVisibility(GONE);
                break;
            default:
                break;
        }
        return true;
    }

    private void startRefresh() {
        state = REFRESHING;
        content.setTranslationY(refreshDistance);
        header.setVisibility(VISIBLE);
        header.setText("正在刷新...");
        if (onStartListener != null)
            onStartListener.onStartRefresh(this);
    }

    private void startLoadmore() {
        state = LOADINGMORE;
        content.setTranslationY(-refreshDistance);
        footer.setVisibility(VISIBLE);
        footer.setText("正在加载...");
        if (onStartListener != null)
            onStartListener.onStartLoadmore(this);
    }

    public void refreshSuccess() {
        stopRefresh();
    }

    public void refreshFailed() {
        stopRefresh();
    }

    public void loadmoreSuccess() {
        stopLoadmore();
    }

    public void loadmoreFailed() {
        stopLoadmore();
    }

    private void stopRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            content.setTranslationY(0);
            header.setVisibility(GONE);
        }
    }

    private void stopLoadmore() {
        if (state == LOADINGMORE) {
            state = IDLE;
            content.setTranslationY(0);
            footer.setVisibility(GONE);
        }
    }

    public interface OnStartListener {
        void onStartRefresh(ThreeRefreshLoadmoreLayout layout);

        void onStartLoadmore(ThreeRefreshLoadmoreLayout layout);
    }
}
