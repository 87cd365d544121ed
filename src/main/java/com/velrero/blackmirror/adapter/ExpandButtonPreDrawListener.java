/*
 * Runs before the comment text draws, to decide once per bind whether the more/less toggle is
 * needed. It re-measures the whole text with a StaticLayout built from the TextView's paint,
 * spacing, padding, break and hyphenation settings, apart from the view's maxLines limit. When the
 * view has been rebound or its line count is known, the listener removes itself through the shared
 * one-element array.
 */
package com.velrero.blackmirror.adapter;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.velrero.blackmirror.bean.CommentBean;

import java.util.HashSet;

public final class ExpandButtonPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final CommentAdapter adapter;
    public final CommentBean comment;
    public final TextView contentView;
    public final TextView expandButton;
    public final HashSet expandedIds;
    public final ViewTreeObserver.OnPreDrawListener[] listeners;
    public final long commentId;
    public final int position;
    public final CharSequence text;

    public ExpandButtonPreDrawListener(CommentAdapter adapter, TextView contentView, CommentBean comment,
                                ViewTreeObserver.OnPreDrawListener[] listeners, CharSequence text,
                                TextView expandButton, long commentId, HashSet expandedIds, int position) {
        this.adapter = adapter;
        this.contentView = contentView;
        this.comment = comment;
        this.listeners = listeners;
        this.text = text;
        this.expandButton = expandButton;
        this.commentId = commentId;
        this.expandedIds = expandedIds;
        this.position = position;
    }

    @Override
    public final boolean onPreDraw() {
        TextView textView = this.contentView;
        // A tag other than this bean means the view now shows another comment, so the listener
        // only removes itself.
        if (textView.getTag() != this.comment) {
            textView.getViewTreeObserver().removeOnPreDrawListener(this.listeners[0]);
        } else if (textView.getWidth() > 0) {
            textView.getViewTreeObserver().removeOnPreDrawListener(this.listeners[0]);
            CharSequence charSequence = this.text;
            if (!TextUtils.isEmpty(charSequence)) {
                // The text area width is the view width minus the total left and right padding.
                int totalPaddingLeft = (textView.getWidth() - textView.getTotalPaddingLeft()) - textView.getTotalPaddingRight();
                if (totalPaddingLeft > 0) {
                    int lineCount = StaticLayout.Builder.obtain(charSequence, 0, charSequence.length(), textView.getPaint(), totalPaddingLeft).setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier()).setIncludePad(textView.getIncludeFontPadding()).setBreakStrategy(textView.getBreakStrategy()).setHyphenationFrequency(textView.getHyphenationFrequency()).build().getLineCount();
                    TextView textView2 = this.expandButton;
                    // Five matches the collapsed limit in setCommentText; text of exactly five
                    // lines fits, so it gets no toggle. Visibility 0 is VISIBLE.
                    if (lineCount > 5) {
                        textView2.setVisibility(0);
                        textView2.setOnClickListener(new ExpandToggleListener(this.adapter, this.commentId, this.expandedIds, this.position));
                    }
                }
            }
        }
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
