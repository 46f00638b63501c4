// Stands in for androidx GridLayoutManager: tells RecyclerView to lay items out in a vertical
// grid of three equal-width columns.
package androidx.recyclerview.widget;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager() {
    }

    @Override
    int spanCount() {
        // Always three columns, unlike androidx, which takes the span count as a constructor
        // argument.
        return 3;
    }
}
