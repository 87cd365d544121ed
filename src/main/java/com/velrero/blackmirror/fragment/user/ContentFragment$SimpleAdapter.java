/*
 * Shows a list of strings in a RecyclerView, and shows a single placeholder row when the list is
 * null or empty. The item count and the view type both test the same empty condition, so in that
 * case there is exactly one row, and it uses the placeholder layout. Each content row uses the
 * platform's one-line text layout and is filled from the list entry at the same position.
 */
package com.velrero.blackmirror.fragment.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;

import java.util.List;

public class ContentFragment$SimpleAdapter extends RecyclerView.Adapter<ContentFragment$SimpleAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;
    private List<String> data;

    public ContentFragment$SimpleAdapter(List<String> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // An empty or null list still reports one item, so the placeholder row gets laid out.
        return data == null || data.isEmpty() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && (data == null || data.isEmpty())) {
            return TYPE_HEADER;
        }
        return TYPE_CONTENT;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_enter_content, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The text view is looked up by android.R.id.text1; in a layout without that id it stays
        // null and the row is left as inflated.
        if (holder.textView != null) {
            holder.textView.setText(data.get(position));
            holder.textView.setTextColor(0xffaabb00);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(android.R.id.text1);
            if (textView != null) {
                // Padding values are in pixels, 32 on every side.
                textView.setPadding(32, 32, 32, 32);
            }
        }
    }
}
