/*
 * Tag picker dialog built on MessageDialog with two flexbox lists: all known tags and the selected
 * tags. The selected list starts as a copy of the given selection merged with the saved system
 * presets for presetKey. The tags list is the caller's own list object and is edited in place. New
 * tags arrive through MultiCallbackListener.onResult, which calls trimTags first; the confirm
 * button reports both lists to the listener and then dismisses.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;

import java.util.ArrayList;
import java.util.List;

public final class TagsSelectorDialog extends MessageDialog {
    public static final int defaultMode = 0;
    /**
     * Null until setFixedTags is called, so the constructor hands this null value to the preset
     * adapter.
     */
    public ArrayList<String> fixedTags;
    public boolean showAddButton;
    /**
     * The limit used by trimTags; the constructor always overwrites the 1000 initializer.
     */
    public int maxTags = 1000;
    /**
     * A copy of the caller's selection, so adding here does not change the list that was passed
     * in.
     */
    public final ArrayList<String> selectedTags;
    public final List<String> tags;
    public final CommonBottomTagsSelectorDialog$OnTagsSelectedListener listener;
    public final String presetKey;
    public CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter tagAdapter;
    public CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter presetAdapter;

    public TagsSelectorDialog(Context context, String str, List<String> list, List<String> list2, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2, CommonBottomTagsSelectorDialog$OnTagsSelectedListener onTagsSelectedListener, int i, String str2) {
        super(context, str, 2131558512, context.getString(2131951911), onClickListener, context.getString(2131952024), onClickListener2, 0);
        this.showAddButton = true;
        this.selectedTags = new ArrayList<>(list);
        this.tags = list2;
        this.listener = onTagsSelectedListener;
        this.showAddButton = true;
        this.maxTags = i;
        this.presetKey = str2;
        // Turns off dismissOnConfirm; this class's onClick dismisses after reporting.
        this.dismissOnConfirm = false;
        View view = this.rootView;
        // Both adapters are created only in this branch, and setFixedTags writes through
        // presetAdapter, so it needs a dialog whose root view existed here.
        if (view != null) {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(2131363251);
            RecyclerView recyclerView2 = (RecyclerView) view.findViewById(2131361881);
            this.tagAdapter = new CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter(this, list2, 256);
            // Saved presets are appended after the caller's selection, skipping those already
            // present; for example, selection [a] with presets [a, b] gives [a, b].
            for (String str3 : Utils.getSystemPreset(str2)) {
                if (!this.selectedTags.contains(str3)) {
                    this.selectedTags.add(str3);
                }
            }
            this.presetAdapter = new CommonBottomTagsSelectorDialog$CommonBottomTagsAdapter(this, this.selectedTags, 257);
            this.presetAdapter.setFixedTags(this.fixedTags);
            TextView textView = (TextView) view.findViewById(2131363252);
            String string = UIUtils.getString(2131953022);
            String title = this.title;
            // Both labels are a string resource followed by the dialog title.
            textView.setText(string + title);
            ((TextView) view.findViewById(2131361882)).setText(UIUtils.getString(2131952603) + title);
            // showAddButton is set to true earlier in this constructor, so here the preset list
            // shows its add button and the edit button stays visible.
            boolean showAdd = this.showAddButton;
            this.presetAdapter.setShowAddButton(showAdd);
            this.tagAdapter.setShowAddButton(false);
            recyclerView.setLayoutManager(new FlexboxLayoutManager(getContext()));
            recyclerView.setAdapter(this.tagAdapter);
            recyclerView2.setAdapter(this.presetAdapter);
            recyclerView2.setLayoutManager(new FlexboxLayoutManager(getContext()));
            View editButton = view.findViewById(2131362244);
            if (!showAdd) {
                editButton.setVisibility(View.GONE);
            }
            TextView deleteButton = (TextView) view.findViewById(2131362242);
            View editPanel = view.findViewById(2131362240);
            View finishButton = view.findViewById(2131362241);
            // Edit and finish share TagsEditClickListener with codes 0 and 1, both given the same
            // button and panel.
            editButton.setOnClickListener(new TagsEditClickListener(this, editButton, editPanel, 0));
            // Builds the same non-cancelable confirmation as ActionClickListener code 0, bound to
            // this dialog.
            deleteButton.setOnClickListener(v -> {
                android.app.Dialog optionDialog = new ConfirmDialog2(getContext(), UIUtils.getString(2131952024), UIUtils.getString(2131952025), UIUtils.getString(2131951911), new CommonBottomTagsSelectorDialog$1(this), UIUtils.getString(2131952024), new CommonBottomTagsSelectorDialog$2(this), 0);
                optionDialog.setCancelable(false);
                optionDialog.show();
            });
            finishButton.setOnClickListener(new TagsEditClickListener(this, editButton, editPanel, 1));
        }
    }

    public final void trimTags() {
        // The count to remove is worked out once, before the list shrinks. With exactly maxTags
        // entries, one is removed, so adding a tag lands back on maxTags. Below that nothing is removed.
        int excess = Math.min(this.tags.size(), (this.tags.size() + 1) - this.maxTags);
        // Removes from the tail, where onResult appends, so the most recently added tags go first;
        // a zero or negative count removes nothing.
        for (int i = 0; i < excess; i++) {
            List<String> list = this.tags;
            list.remove(list.size() - 1);
        }
    }

    public final void setFixedTags(ArrayList<String> arrayList) {
        this.fixedTags = arrayList;
        this.presetAdapter.setFixedTags(arrayList);
    }

    @Override
    public final void onClick(View view) {
        // Confirm passes the live tags list and selected list, not copies, and then dismisses;
        // cancel only dismisses.
        if (view.getId() == 2131362183) {
            CommonBottomTagsSelectorDialog$OnTagsSelectedListener onTagsSelectedListener = this.listener;
            if (onTagsSelectedListener != null) {
                onTagsSelectedListener.onTagsSelected(this.tags, this.selectedTags);
            }
            dismiss();
            return;
        }
        if (view.getId() == 2131362182) {
            dismiss();
        }
    }
}
