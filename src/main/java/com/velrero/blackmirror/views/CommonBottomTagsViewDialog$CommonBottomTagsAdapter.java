/*
 * Shows a list of tag strings as plain chips with no add slot, selection or click handling. The
 * list is taken by reference in the constructor, and updateTags refills that same list in place,
 * so the caller sees the new contents too; the dialog argument is not stored.
 */
package com.velrero.blackmirror.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;

import java.util.List;

class CommonBottomTagsViewDialog$CommonBottomTagsAdapter extends RecyclerView.Adapter<CommonBottomTagsViewDialog$CommonBottomTagsAdapter.TagViewHolder> {
    private static final int TAG_TYPE_ADD = 1;
    private static final int TAG_TYPE_TEXT = 0;
    private List<String> tags;

    public CommonBottomTagsViewDialog$CommonBottomTagsAdapter(CommonBottomTagsViewDialog commonBottomTagsViewDialog, List<String> list) {
        this.tags = list;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<String> list = this.tags;
        // A null list counts as empty, so the adapter reports zero rows instead of failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i8) {
        // Every position reports type 0, so onCreateViewHolder inflates tags_item for each row.
        return 0;
    }

    /**
     * clear runs before addAll, so passing the held list itself leaves it empty.
     */
    public void updateTags(List<String> list) {
        this.tags.clear();
        this.tags.addAll(list);
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(TagViewHolder tagViewHolder, int i8) {
        if (i8 != getItemCount() - 1 || getItemViewType(i8) != 1) {
            tagViewHolder.bind(this.tags.get(i8), i8);
        } else {
            tagViewHolder.bindAdd();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public TagViewHolder onCreateViewHolder(ViewGroup viewGroup, int i8) {
        if (i8 == 1) {
            return new TagViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tags_add_item, viewGroup, false));
        }
        return new TagViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tags_item, viewGroup, false));
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        private TextView tagTextView;

        public TagViewHolder(View view) {
            super(view);
            this.tagTextView = (TextView) view.findViewById(R.id.tag_text_view);
        }

        /**
         * Each bind resets the plain background, so a recycled view keeps no earlier styling.
         */
        public void bind(String str, int i8) {
            TextView textView = this.tagTextView;
            if (textView != null) {
                textView.setText(str);
            }
            this.tagTextView.setBackgroundResource(R.drawable.tag_background);
        }

        public void bindAdd() {
            TextView textView = this.tagTextView;
            if (textView != null) {
                textView.setVisibility(8);
            }
        }
    }
}
