/*
 * One-shot pre-draw check that decides whether a message's quoted text needs a "more" control. It
 * waits until the TextView is still tagged with this message and has a width. It then lays the
 * text out with the view's own paint and spacing settings. If the text takes more than five lines,
 * moreView is shown with a ListItemClickListener kind 2. listeners[0] must hold the registered
 * listener so it can be removed; the seen set and lineLimit are only passed on.
 */
package com.velrero.blackmirror.adapter;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.velrero.blackmirror.bean.MessageNotifyBean;

import java.util.HashSet;

public final class QuoteLineCheckListener implements ViewTreeObserver.OnPreDrawListener {
    public final MessageNotifyAdapter owner;

    public final TextView textView;

    public final MessageNotifyBean message;

    /**
     * A one-element holder; index 0 must reference the listener registered on the observer, since
     * removal goes through it.
     */
    public final ViewTreeObserver.OnPreDrawListener[] listeners;

    public final String text;

    public final TextView moreView;

    public final HashSet seen;

    public final int lineLimit;

    public QuoteLineCheckListener(MessageNotifyAdapter owner, TextView textView, MessageNotifyBean message, ViewTreeObserver.OnPreDrawListener[] listeners, String text, TextView moreView, HashSet seen, int lineLimit) {
        this.owner = owner;
        this.textView = textView;
        this.message = message;
        this.listeners = listeners;
        this.text = text;
        this.moreView = moreView;
        this.seen = seen;
        this.lineLimit = lineLimit;
    }

    @Override
    public final boolean onPreDraw() {
        MessageNotifyAdapter adapter = owner;
        TextView view = textView;
        // Compared by identity, so the binding code must tag the view with this exact bean object.
        Object tag = view.getTag();
        final MessageNotifyBean item = message;
        // The view was recycled for another item
        if (tag != item) {
            view.getViewTreeObserver().removeOnPreDrawListener(listeners[0]);
            return true;
        }
        // Before layout the width is 0, so the listener stays registered and tries again on the
        // next pre-draw; returning true lets the frame draw.
        if (view.getWidth() <= 0) {
            return true;
        }
        // Removed after the first measured pass so later redraws do not lay the text out again.
        view.getViewTreeObserver().removeOnPreDrawListener(listeners[0]);
        String itemText = text;
        if (TextUtils.isEmpty(itemText)) {
            return true;
        }
        // For example, a 600 px wide view with total paddings of 20 and 20 leaves 560 px for the
        // text.
        int availableWidth = view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
        if (availableWidth <= 0) {
            return true;
        }
        // Lay the text out as the view would, and offer "more" when it exceeds five lines
        TextPaint paint = view.getPaint();
        StaticLayout.Builder obtained = StaticLayout.Builder.obtain(itemText, 0, itemText.length(), paint, availableWidth);
        StaticLayout sl = obtained
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
                .setIncludePad(view.getIncludeFontPadding())
                .setBreakStrategy(view.getBreakStrategy())
                .setHyphenationFrequency(view.getHyphenationFrequency())
                .build();
        // Six or more lines reveal the "more" view; exactly five do not, and moreView is left as
        // it was.
        if (sl.getLineCount() > 5) {
            View more = moreView;
            more.setVisibility(View.VISIBLE);
            more.setOnClickListener(new ListItemClickListener(adapter, item, seen, lineLimit, 2));
        }
        return true;
    }
}
