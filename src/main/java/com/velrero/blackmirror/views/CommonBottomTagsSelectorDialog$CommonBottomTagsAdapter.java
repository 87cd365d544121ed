/*
 * Shows a list of tag strings as chips in a RecyclerView, optionally followed by one trailing add
 * slot, and routes clicks back into the owning TagsSelectorDialog. The holder's handlers edit the
 * dialog's shared tags and selectedTags lists, delete stored presets through Utils under the
 * dialog's presetKey, and refresh the dialog's tagAdapter and presetAdapter. tagsType sets chip
 * behaviour: 256 gives every chip a delete icon, 257 highlights chips already in dialog.tags and
 * makes each chip clickable, and other values show plain text. The setters for fixedTags,
 * showAddButton and isDeleteEnabled do not notify, so a change shows only after the caller
 * refreshes.
 */
package com.velrero.blackmirror.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.DialogDismissListener;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;

import java.util.List;

class CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter extends RecyclerView.Adapter<CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.TagViewHolder> {
    private static final int TAG_TYPE_ADD = 1;
    private static final int TAG_TYPE_TEXT = 0;
    final TagsSelectorDialog dialog;
    /**
     * Tags that never get a delete icon under tagsType 257; null means no tag is fixed.
     */
    private List<String> fixedTags;
    private boolean isDeleteEnabled = false;
    private boolean showAddButton = true;
    /**
     * Kept by reference from the constructor, so the caller's list and this adapter see the same
     * contents; updateTags refills it in place.
     */
    private List<String> tags;
    private final int tagsType;

    public CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter(TagsSelectorDialog tagsSelectorDialog, List<String> list, int i8) {
        this.dialog = tagsSelectorDialog;
        this.tags = list;
        this.tagsType = i8;
    }

    public List<String> getFixedTags() {
        return this.fixedTags;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        int size = this.tags.size();
        return this.showAddButton ? size + 1 : size;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i8) {
        // Only the index right after the last tag is the add slot: with 3 tags and showAddButton
        // on, there are 4 rows, position 3 returns 1 and positions 0 to 2 return 0.
        return (this.showAddButton && i8 == this.tags.size()) ? 1 : 0;
    }

    public void setFixedTags(List<String> list) {
        this.fixedTags = list;
    }

    public void setShowAddButton(boolean z7) {
        this.showAddButton = z7;
    }

    public void setShowDelButtons(boolean z7) {
        this.isDeleteEnabled = z7;
    }

    /**
     * clear runs before addAll, so the argument must be a different list object from the held one,
     * otherwise the result is empty.
     */
    public void updateTags(List<String> list) {
        this.tags.clear();
        this.tags.addAll(list);
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(TagViewHolder tagViewHolder, int i8) {
        // Both checks must hold for the add slot, last position and type 1, so with showAddButton
        // off the last row is still bound as a tag.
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
        private View addTagView;
        private ImageView cornerIcon;
        private TextView tagTextView;

        public TagViewHolder(View view) {
            super(view);
            this.tagTextView = (TextView) view.findViewById(R.id.tag_text_view);
            this.cornerIcon = (ImageView) view.findViewById(R.id.corner_icon);
            this.addTagView = view.findViewById(R.id.add_tag_view);
        }

        public static void onDeleteClick(TagViewHolder holder, String str, View view) {
            holder.deletePresetTag(str, view);
        }

        public static void onAddClick(TagViewHolder holder, View view) {
            holder.showAddTagDialog(view);
        }

        public static void onRemoveClick(TagViewHolder holder, String str, View view) {
            holder.unselectTag(str, view);
        }

        public static void onSelectClick(TagViewHolder holder, String str, View view) {
            holder.selectTag(str, view);
        }

        /**
         * Removes the tag from the dialog's tags only if it is present, then refreshes both
         * adapters because bind reads dialog.tags for the 257 highlight.
         */
        private void unselectTag(String str, View view) {
            if (CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.tags.contains(str)) {
                CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.tags.remove(str);
                CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.tagAdapter.notifyDataSetChanged();
                CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.presetAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Drops the tag from selectedTags and from tags, refreshing presetAdapter after a
         * selectedTags change and tagAdapter after a tags change.
         */
        private void deletePresetTag(String str, View view) {
            if (CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.selectedTags.contains(str)) {
                CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.selectedTags.remove(str);
                CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.presetAdapter.notifyDataSetChanged();
            }
            if (CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.tags.contains(str)) {
                CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.tags.remove(str);
                CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.tagAdapter.notifyDataSetChanged();
            }
            // The stored preset is deleted under presetKey whether or not the tag was found in
            // either list.
            Utils.deleteSystemPreset(CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.presetKey, str);
        }

        /**
         * Tags already chosen are ignored, so tags never holds a duplicate. trimTags()
         * runs only when a tag is actually added, and before the add.
         */
        private void selectTag(String str, View view) {
            if (!CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.tags.contains(str)) {
                CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.trimTags();
                CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.tags.add(str);
                CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.tagAdapter.notifyDataSetChanged();
                CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.presetAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Opens an input box titled from a string resource plus the dialog title, passing a
         * TagsSelectorAction for this dialog wrapped in an InputCompleteWrapper.
         */
        private void showAddTagDialog(View view) {
            TagsSelectorDialog tagsSelectorDialog = CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog;
            TagsSelectorAction tagsSelectorAction = new TagsSelectorAction(tagsSelectorDialog, 0);
            String string = UIUtils.getString(2131952244);
            String typeName = tagsSelectorDialog.title;
            // Input length limit depends on the tag category
            int maxLength = typeName.equals(string) ? 15 : 30;
            // The last two arguments are 1 and the length cap, so the box receives 15 or 30
            // depending on whether the title equals the compared string.
            CommonInputBoxDialog inputBoxDialog = new CommonInputBoxDialog(tagsSelectorDialog.getContext(), UIUtils.getString(2131951667) + typeName, "", UIUtils.getString(2131952740),
                    UIUtils.getString(2131951911), new DialogDismissListener(17),
                    UIUtils.getString(2131952024), new InputCompleteWrapper(tagsSelectorAction, 1), 1, maxLength);
            inputBoxDialog.autoDismiss = false;
            inputBoxDialog.show();
        }

        public void bind(String str, int i8) {
            TextView textView = this.tagTextView;
            if (textView != null) {
                textView.setText(str);
            }
            // Under type 257 a chip already in dialog.tags gets the primary background and every
            // other chip the plain one, so a recycled view never keeps a stale highlight.
            if (CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.tagsType == 257 && this.tagTextView != null) {
                if (CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.dialog.tags.contains(str)) {
                    this.tagTextView.setBackgroundResource(R.drawable.tag_background_primary);
                } else {
                    this.tagTextView.setBackgroundResource(R.drawable.tag_background);
                }
            }
            ImageView imageView = this.cornerIcon;
            if (imageView != null) {
                // Type 256 shows the delete icon on every chip with a TagClickListener built with
                // 0; the chip itself gets no click listener in this branch.
                if (CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.tagsType == 256) {
                    this.cornerIcon.setImageResource(R.drawable.delete_focused);
                    this.cornerIcon.setVisibility(0);
                    this.cornerIcon.setOnClickListener(new TagClickListener(this, str, 0));
                } else if (CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.tagsType == 257) {
                    boolean z7 = true;
                    // A tag counts as fixed only when fixedTags is non-null and contains it; a
                    // null list leaves every tag deletable.
                    if (CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.fixedTags == null || !CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.fixedTags.contains(str)) {
                        z7 = false;
                    }
                    // The corner icon shows only when deletion is enabled and the tag is not
                    // fixed; otherwise it is set to GONE.
                    if (CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter.this.isDeleteEnabled && !z7) {
                        this.cornerIcon.setVisibility(0);
                        this.cornerIcon.setImageResource(R.drawable.delete_selected);
                        this.cornerIcon.setOnClickListener(new TagClickListener(this, str, 1));
                    } else {
                        this.cornerIcon.setVisibility(8);
                    }
                    // Under type 257 the whole chip gets its own listener built with 2, separate
                    // from the corner icon's listener built with 1.
                    this.itemView.setOnClickListener(new TagClickListener(this, str, 2));
                } else {
                    imageView.setVisibility(8);
                }
            }
            View view = this.addTagView;
            if (view != null) {
                view.setVisibility(8);
            }
        }

        /**
         * Turns the holder into the add slot by hiding the text and corner icon and showing the
         * add view with an ActionClickListener built with 1.
         */
        public void bindAdd() {
            TextView textView = this.tagTextView;
            if (textView != null) {
                textView.setVisibility(8);
            }
            ImageView imageView = this.cornerIcon;
            if (imageView != null) {
                imageView.setVisibility(8);
            }
            View view = this.addTagView;
            if (view != null) {
                view.setVisibility(0);
                this.addTagView.setOnClickListener(new ActionClickListener(this, 1));
            }
        }
    }
}
