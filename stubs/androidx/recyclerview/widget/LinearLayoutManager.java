// Stands in for androidx LinearLayoutManager: tells RecyclerView to show a vertical list,
// one full-width item per row.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Always a vertical list; androidx also accepts an orientation and a reverse-layout flag.
     */
    public LinearLayoutManager(Context context) {
    }
}
