/*
 * Shows one help entry. initArgs reads the "title" and "content" extras from the launching Intent,
 * and initWidget writes them into the two TextViews. initArgs must run before initWidget, or both
 * fields are still null when the views are set.
 */
package com.velrero.blackmirror.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.HelpCenterDetailBinding;
import androidx.viewbinding.ViewBindings;

public class HelpCenterDetailActivity extends BaseActivity< HelpCenterDetailBinding> {


    /**
     * Null when the launching Intent has no such extra; TextView.setText treats null as empty
     * text.
     */
    public String title;
    public String content;

    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        View view = LayoutInflater.from(this).inflate(2131558461, null, false);
        int missingId = 2131363484;
        TextView contentView = (TextView) ViewBindings.findChildViewById(view, 2131363484);
        if (contentView != null) {
            missingId = 2131363727;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131363727);
            if (titleView != null) {
                return new HelpCenterDetailBinding((LinearLayout) view, contentView, titleView);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean initArgs(Bundle args) {
        // Both values come from getIntent(), not from the args bundle passed in.
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");

        // The result is left to the base class; the reads above do not affect it.
        return super.initArgs(args);
    }


    @Override
    public final void initWidget() {
        viewBinding.title.setText(title);
        viewBinding.content.setText(content);
    }
}
