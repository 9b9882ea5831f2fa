// Stand-in for the support library's RecyclerView (android.support.v7.widget), which support-v4 r7 lacks:
// a vertical list that creates, binds and recycles only the item views that fit, scrolled by dragging.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final SparseArray<ArrayList<ViewHolder>> pool = new SparseArray<>();
    private final ArrayList<ViewHolder> attached = new ArrayList<>();
    private boolean dataChanged;
    private int firstPosition;
    private int firstOffset;
    private final int touchSlop;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null)
            this.adapter.recyclerView = null;
        this.adapter = adapter;
        if (adapter != null)
            adapter.recyclerView = this;
        removeAllViewsInLayout();
        attached.clear();
        pool.clear();
        firstPosition = 0;
        firstOffset = 0;
        dataChanged = true;
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void smoothScrollToPosition(int position) {
        if (adapter == null || adapter.getItemCount() == 0)
            return;
        firstPosition = Math.max(0, Math.min(position, adapter.getItemCount() - 1));
        firstOffset = 0;
        requestLayout();
    }

    private void dataSetChanged() {
        dataChanged = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int limit = heightMode == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().heightPixels : MeasureSpec.getSize(heightMeasureSpec);
        int used = fill(widthMeasureSpec, limit - getPaddingTop() - getPaddingBottom());
        int height = heightMode == MeasureSpec.EXACTLY ? limit
                : Math.min(limit, used + getPaddingTop() + getPaddingBottom());
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = 0;
            for (ViewHolder holder : attached)
                width = Math.max(width, holder.itemView.getMeasuredWidth());
            width += getPaddingLeft() + getPaddingRight();
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Attaches, binds and measures the items that fit in the given height; returns the height they take.
     */
    private int fill(int widthMeasureSpec, int limit) {
        SparseArray<ViewHolder> previous = new SparseArray<>();
        for (ViewHolder holder : attached)
            previous.put(holder.position, holder);
        removeAllViewsInLayout();
        attached.clear();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (firstPosition >= count) {
            firstPosition = Math.max(0, count - 1);
            firstOffset = 0;
        }
        int used = -firstOffset;
        for (int position = firstPosition; position < count && used < limit; position++) {
            ViewHolder holder = dataChanged ? null : previous.get(position);
            if (holder != null && holder.viewType == adapter.getItemViewType(position)) {
                previous.remove(position);
            } else {
                holder = obtain(position);
            }
            LayoutParams lp = holder.itemView.getLayoutParams();
            addViewInLayout(holder.itemView, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
            measureItem(holder, widthMeasureSpec);
            attached.add(holder);
            used += holder.itemView.getMeasuredHeight();
        }
        for (int i = 0; i < previous.size(); i++)
            recycle(previous.valueAt(i));
        dataChanged = false;
        return Math.max(0, used);
    }

    @SuppressWarnings("unchecked")
    private ViewHolder obtain(int position) {
        int type = adapter.getItemViewType(position);
        ArrayList<ViewHolder> holders = pool.get(type);
        ViewHolder holder = holders == null || holders.isEmpty() ? null : holders.remove(holders.size() - 1);
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this, type);
            holder.viewType = type;
        }
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private void recycle(ViewHolder holder) {
        ArrayList<ViewHolder> holders = pool.get(holder.viewType);
        if (holders == null) {
            holders = new ArrayList<>();
            pool.put(holder.viewType, holders);
        }
        holders.add(holder);
    }

    private void measureItem(ViewHolder holder, int widthMeasureSpec) {
        View child = holder.itemView;
        LayoutParams lp = child.getLayoutParams();
        int childWidth = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
        int childHeight = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(childWidth, childHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop() - firstOffset;
        for (ViewHolder holder : attached) {
            View child = holder.itemView;
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
                    top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    private void scrollByDistance(int dy) {
        if (attached.isEmpty() || adapter == null)
            return;
        if (dy > 0) {
            ViewHolder last = attached.get(attached.size() - 1);
            if (last.position == adapter.getItemCount() - 1) {
                int overflow = last.itemView.getBottom() - (getHeight() - getPaddingBottom());
                dy = Math.min(dy, Math.max(0, overflow));
            }
            firstOffset += dy;
            for (ViewHolder holder : attached) {
                int size = holder.itemView.getMeasuredHeight();
                if (firstOffset < size || holder.position >= adapter.getItemCount() - 1)
                    break;
                firstOffset -= size;
                firstPosition++;
            }
        } else {
            firstOffset += dy;
            while (firstOffset < 0 && firstPosition > 0) {
                firstPosition--;
                ViewHolder holder = obtain(firstPosition);
                measureItem(holder, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY));
                firstOffset += holder.itemView.getMeasuredHeight();
                recycle(holder);
            }
            firstOffset = Math.max(0, firstOffset);
        }
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - lastY) > touchSlop)
                    dragging = true;
                if (dragging) {
                    scrollByDistance((int) (lastY - ev.getY()));
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public abstract static class LayoutManager {
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null)
                recyclerView.dataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
