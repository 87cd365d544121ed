/*
 * Caches findViewById results per id in a SparseArray, so each child view under root is normally
 * searched only once; an id that isn't found stores null, so later calls search again.
 */
package app.viewholder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_INDEX = 0;

    public SparseArray views;

    public View root;

    public final View getView(int id0) {
        SparseArray views0 = views;
        View result = (View) views0.get(id0);
        if (result == null) {
            result = root.findViewById(id0);
            views0.put(id0, result);
        }
        return result;
    }

    public ItemViewHolder(View view) {
        super(view);
    }
}
