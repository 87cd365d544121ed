/*
 * Binds a list to RecyclerView rows that all use one layout: onCreateViewHolder inflates layoutId
 * into an ItemViewHolder with an empty views map, and onBindViewHolder passes each item to the
 * subclass's convert and then wires row taps to onItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.viewholder.ItemViewHolder;
import com.velrero.blackmirror.common.OnItemClickListener;

import java.util.List;

/**
 * List adapter over one row layout: each row is inflated from layoutId and filled by convert.
 */
public abstract class DelegateAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public final Context inflateContext;
    public final List itemList;
    public final int layoutId;
    /** Told of a tap on a row (view, holder, adapter position). */
    public OnItemClickListener onItemClickListener;

    public DelegateAdapter(Context context, List itemList, int layoutId) {
        this.inflateContext = context;
        this.itemList = itemList;
        this.layoutId = layoutId;
    }

    /**
     * Item is the raw element of the untyped list, so the subclass casts it to the type it
     * expects.
     */
    public abstract void convert(ItemViewHolder holder, Object item, int position);

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params, but
        // RecyclerView, not the inflater, adds it to the list.
        View view = LayoutInflater.from(inflateContext).inflate(layoutId, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.views = new SparseArray();
        holder.root = view;
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        convert(holder, itemList.get(position), position);
        if (onItemClickListener != null) {
            // The position is read at tap time, so it follows later moves; a listener assigned
            // after binding reaches a row only once that row is bound again.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind is attempted.
        return itemList == null ? 0 : itemList.size();
    }
}
