// Stands in for androidx RecyclerView: a plain ViewGroup that makes one child view per adapter
// item (no recycling, no scrolling) and lays the items out in rows of equal-width cells.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private final State state = new State();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuild();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            // A manager already attached to another list is simply taken over in this stub; the
            // real RecyclerView throws IllegalArgumentException.
            layoutManager.recyclerView = this;
        }
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
        invalidate();
    }

    /** Adapter position of an item view of this list, or -1 when the view is not one of its items. */
    public int getChildAdapterPosition(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view whose parent is a different ViewGroup gives -1 in this stub, where the real
        // RecyclerView throws IllegalArgumentException.
        if (params instanceof LayoutParams && view.getParent() == this) {
            return ((LayoutParams) params).position;
        }
        return -1;
    }

    void rebuild() {
        fill();
        requestLayout();
        invalidate();
    }

    /** Replaces all children with one freshly created and bound view per item, in adapter order. */
    private void fill() {
        removeAllViewsInLayout();
        if (adapter == null || layoutManager == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            addItem(adapter, i);
        }
    }

    private <VH extends ViewHolder> void addItem(Adapter<VH> adapter, int position) {
        // Every item is created with view type 0 in this stub; the real RecyclerView passes the
        // adapter's getItemViewType for the position.
        VH holder = adapter.onCreateViewHolder(this, 0);
        View view = holder.itemView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        LayoutParams lp;
        if (params instanceof LayoutParams) {
            lp = (LayoutParams) params;
        } else if (params != null) {
            lp = generateLayoutParams(params);
        } else {
            lp = generateDefaultLayoutParams();
        }
        lp.position = position;
        adapter.onBindViewHolder(holder, position);
        addViewInLayout(view, -1, lp, true);
    }

    private int columns() {
        return layoutManager == null ? 1 : layoutManager.spanCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int span = columns();
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / span);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        int unboundedSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect offsets = lp.offsets;
            offsets.setEmpty();
            for (ItemDecoration decoration : decorations) {
                Rect outRect = new Rect();
                decoration.getItemOffsets(outRect, child, this, state);
                offsets.left += outRect.left;
                offsets.top += outRect.top;
                offsets.right += outRect.right;
                offsets.bottom += outRect.bottom;
            }
            int horizontal = offsets.left + offsets.right + lp.leftMargin + lp.rightMargin;
            int vertical = offsets.top + offsets.bottom + lp.topMargin + lp.bottomMargin;
            child.measure(getChildMeasureSpec(cellSpec, horizontal, lp.width),
                    getChildMeasureSpec(unboundedSpec, vertical, lp.height));
        }
        int height = getPaddingTop() + getPaddingBottom();
        for (int first = 0; first < getChildCount(); first += span) {
            height += rowHeight(first, Math.min(first + span, getChildCount()));
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int span = columns();
        int cell = Math.max(0, (r - l - getPaddingLeft() - getPaddingRight()) / span);
        int top = getPaddingTop();
        for (int first = 0; first < getChildCount(); first += span) {
            int end = Math.min(first + span, getChildCount());
            for (int i = first; i < end; i++) {
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int x = getPaddingLeft() + (i - first) * cell + lp.offsets.left + lp.leftMargin;
                int y = top + lp.offsets.top + lp.topMargin;
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            top += rowHeight(first, end);
        }
    }

    private int rowHeight(int first, int end) {
        int height = 0;
        for (int i = first; i < end; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            height = Math.max(height, child.getMeasuredHeight() + lp.offsets.top + lp.offsets.bottom
                    + lp.topMargin + lp.bottomMargin);
        }
        return height;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /** Item layout params; also remember the item's adapter position and decoration offsets. */
    public static class LayoutParams extends MarginLayoutParams {
        int position = -1;
        final Rect offsets = new Rect();

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                // Rebuilds and rebinds every item view at once in this stub, while the real
                // RecyclerView only marks the data changed and rebinds on its next layout pass.
                recyclerView.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        /** The item view shown for an adapter position, or null. */
        public View findViewByPosition(int position) {
            for (int i = 0; recyclerView != null && i < recyclerView.getChildCount(); i++) {
                if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)) == position) {
                    return recyclerView.getChildAt(i);
                }
            }
            return null;
        }

        /** Cells per row. */
        int spanCount() {
            return 1;
        }
    }

    public abstract static class ItemDecoration {
        /** Fills outRect with the space to leave around the item view; none by default. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    /** Layout state handed to item decorations; this list keeps none. */
    public static class State {
    }
}
