/*
 * Binds one top-level comment per row: avatar, name, text, date, like state and a nested list of
 * replies built in code. Per-comment view state lives in four id sets that click listeners change
 * before asking for a rebind, so each bind rebuilds the row from the bean and those sets alone.
 * Texts are cut to five lines, and a pre-draw listener measures them to decide whether a more/less
 * toggle is needed. Rows with more than two replies start collapsed to the newest reply plus a
 * count button.
 */
package com.velrero.blackmirror.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.DelegateAdapter;
import app.viewholder.ItemViewHolder;
import com.velrero.blackmirror.bean.CommentBean;
import com.velrero.blackmirror.common.DateUtils;
import com.velrero.blackmirror.common.ImageLoader;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;
import com.velrero.qrcode.R;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public final class CommentAdapter extends DelegateAdapter {
    /**
     * Receives like, reply and expand-replies callbacks from the click listeners; it may be null,
     * in which case those taps are ignored.
     */
    public BrewCommentAdapter$OnCommentActionListener actionListener;
    /**
     * Ids of top-level comments whose full reply list is shown; ids are stored boxed as Long, so
     * lookups box the long id first.
     */
    public final HashSet expandedReplyIds = new HashSet();
    /**
     * Ids of comments that get a removed notice below their replies when bound in the full-list
     * layout.
     */
    public final HashSet foldedReplyIds = new HashSet();
    /**
     * Ids of top-level comments whose text shows in full instead of being cut at five lines.
     */
    public final HashSet expandedTextIds = new HashSet();
    /**
     * Same as the text set above but keyed by reply id, so a reply's expansion is independent of
     * its parent's.
     */
    public final HashSet expandedReplyTextIds = new HashSet();

    public CommentAdapter(BrewDataShowNewActivity context, ArrayList items) {
        super(context, items, R.layout.item_comment);
    }

    /**
     * Every part of the row, listeners and reply views included, is set on each bind because the
     * holder may still show another comment's data.
     */
    @Override
    public final void convert(ItemViewHolder holder, Object item, int position) {
        CommentBean commentBean = (CommentBean) item;
        if (commentBean != null) {
            ImageView userAvatar = (ImageView) holder.getView(R.id.user_avatar);
            ImageLoader.loadCircleImage(userAvatar, commentBean.getUser_avatar(), R.drawable.pic_default_avatar);
            TextView userName = (TextView) holder.getView(R.id.user_name);
            userName.setText(commentBean.getUser_name());
            // One router with mode 0 serves both avatar and name, so both react the same way.
            AdapterClickRouter adapterClickRouter3 = new AdapterClickRouter(0, this, commentBean);
            userAvatar.setOnClickListener(adapterClickRouter3);
            userName.setOnClickListener(adapterClickRouter3);
            TextView content = (TextView) holder.getView(R.id.content);
            setCommentText(content, (TextView) holder.getView(R.id.expand_button), commentBean, commentBean.getContent(), position, commentBean.getId(), this.expandedTextIds);
            // Content taps use action 0, which replies only to other users' comments; the long
            // press passes code 1.
            content.setOnClickListener(new CommentActionClickListener(this, commentBean, position, 0));
            content.setOnLongClickListener(new ItemLongPressListener(this, commentBean, position, 1));
            TextView createdAt = (TextView) holder.getView(R.id.created_at);
            // Created-at is read as epoch milliseconds; zero or below hides the label and clears
            // stale text left in a recycled row.
            if (commentBean.getCreated_at() > 0) {
                createdAt.setVisibility(View.VISIBLE);
                createdAt.setText(DateUtils.dateToHumanString2(new Date(commentBean.getCreated_at())));
            } else {
                createdAt.setVisibility(View.GONE);
                createdAt.setText("");
            }
            ImageView likeIcon = (ImageView) holder.getView(R.id.like_icon);
            likeIcon.setImageResource(commentBean.isIs_liked() ? R.drawable.parameter_like : R.drawable.parameter_no_like);
            TextView likeCount = (TextView) holder.getView(R.id.like_count);
            if (commentBean.getLike_count() > 0) {
                likeCount.setVisibility(View.VISIBLE);
                likeCount.setText(String.valueOf(commentBean.getLike_count()));
            } else {
                likeCount.setVisibility(View.GONE);
            }
            likeIcon.setOnClickListener(new CommentActionClickListener(this, commentBean, position, 1));
            ((TextView) holder.getView(R.id.reply_button)).setOnClickListener(new CommentActionClickListener(this, commentBean, position, 2));
            holder.itemView.setOnLongClickListener(new ItemLongPressListener(this, commentBean, position, 2));
            LinearLayout repliesLayout = (LinearLayout) holder.getView(R.id.replies_layout);
            // Reply views are created anew on every bind, so the ones from a recycled row must be
            // removed first.
            repliesLayout.removeAllViews();
            List<CommentBean> replies = commentBean.getReplies();
            if (replies == null || replies.isEmpty()) {
                repliesLayout.setVisibility(View.GONE);
                return;
            }
            repliesLayout.setVisibility(View.VISIBLE);
            // The larger of the server total and the loaded list, so the count is never below what
            // is on hand; for example, total 7 with 3 loaded gives 7, and total 0 with 3 loaded
            // gives 3.
            int maxReplyTotal = Math.max(commentBean.getReply_total(), replies.size());
            Context context = this.inflateContext;
            // Collapse needs more than two replies, a positive id and no expand entry; a comment
            // with a non-positive id always gets the full list.
            if (maxReplyTotal > 2 && commentBean.getId() > 0 && !this.expandedReplyIds.contains(Long.valueOf(commentBean.getId()))) {
                // Collapsed: show only the most recent reply
                long maxCreatedAt = 0;
                CommentBean latestReply = replies.get(0);
                for (CommentBean reply : replies) {
                    // Using >= lets a later reply win a tie on created-at, and null entries are
                    // skipped; if none qualifies, the first list element is kept.
                    if (reply != null && reply.getCreated_at() >= maxCreatedAt) {
                        maxCreatedAt = reply.getCreated_at();
                        latestReply = reply;
                    }
                }
                repliesLayout.addView(createReplyView(latestReply, false, position));
                long commentId = commentBean.getId();
                TextView expandButton = new TextView(context);
                expandButton.setText(context.getString(R.string.comment_replies_count, new Object[]{maxReplyTotal}));
                expandButton.setTextColor(ContextCompat.getColor(context, R.color.primary));
                expandButton.setTextSize(0, context.getResources().getDimension(R.dimen.text_size_label));
                // Full width and wrapped height; text size uses unit 0 (pixels) because
                // getDimension already returns pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.topMargin = UIUtils.dp2px(10.0f);
                expandButton.setLayoutParams(params);
                expandButton.setOnClickListener(new ExpandRepliesClickListener(this, commentId, commentBean));
                repliesLayout.addView(expandButton);
                return;
            }
            for (int i = 0; i < replies.size(); i++) {
                // Each reply after the first gets a 10 dp top margin.
                repliesLayout.addView(createReplyView(replies.get(i), i > 0, position));
            }
            if (commentBean.getId() > 0 && this.foldedReplyIds.contains(Long.valueOf(commentBean.getId()))) {
                TextView foldedNotice = new TextView(context);
                foldedNotice.setText(R.string.comment_removed);
                foldedNotice.setTextColor(ContextCompat.getColor(context, R.color.text_sub));
                foldedNotice.setTextSize(0, context.getResources().getDimension(R.dimen.text_size_label));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.topMargin = UIUtils.dp2px(10.0f);
                foldedNotice.setLayoutParams(params);
                repliesLayout.addView(foldedNotice);
            }
            // The collapse button uses the same more-than-two threshold as the collapsed view
            // above.
            if (maxReplyTotal > 2) {
                long commentId2 = commentBean.getId();
                TextView collapseButton = new TextView(context);
                collapseButton.setText(R.string.comment_collapse);
                collapseButton.setTextColor(ContextCompat.getColor(context, R.color.primary));
                collapseButton.setTextSize(0, context.getResources().getDimension(R.dimen.text_size_label));
                collapseButton.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.topMargin = UIUtils.dp2px(10.0f);
                collapseButton.setLayoutParams(params);
                collapseButton.setOnClickListener(new CollapseRepliesListener(this, commentId2));
                repliesLayout.addView(collapseButton);
            }
        }
    }

    /**
     * Caps the text at five lines unless commentId is positive and present in expandedIds, and
     * sets the toggle label to match. Whether the toggle is needed is decided later, once the view
     * has a measured width.
     */
    public final void setCommentText(TextView contentView, TextView expandButton, CommentBean commentBean, CharSequence text, int position, long commentId, HashSet expandedIds) {
        int maxLines;
        boolean expanded = commentId > 0 && expandedIds.contains(Long.valueOf(commentId));
        contentView.setText(text);
        if (expanded) {
            maxLines = Integer.MAX_VALUE;
        } else {
            maxLines = 5;
        }
        contentView.setMaxLines(maxLines);
        Context context = this.inflateContext;
        expandButton.setText(expanded ? context.getString(R.string.article_show_less) : context.getString(R.string.article_more));
        // Hidden by default; the pre-draw listener shows it only when the text needs more than
        // five lines.
        expandButton.setVisibility(View.GONE);
        // The tag records which bean this view currently shows; the pre-draw listener compares it
        // with its own bean to detect that the view was rebound before it ran.
        contentView.setTag(commentBean);
        // The listener removes itself, so it needs a reference to its own instance
        ViewTreeObserver.OnPreDrawListener[] listeners = new ViewTreeObserver.OnPreDrawListener[1];
        ViewTreeObserver.OnPreDrawListener listener = new ExpandButtonPreDrawListener(this, contentView, commentBean, listeners, text, expandButton, commentId, expandedIds, position);
        listeners[0] = listener;
        contentView.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    /**
     * Builds one reply as a vertical pair of text and a hidden toggle. The author name, optional
     * author mark and reply target are styled ahead of the content in a single spannable.
     */
    public final LinearLayout createReplyView(CommentBean replyBean, boolean showTopMargin, int position) {
        Context context = this.inflateContext;
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(-1, -2);
        if (showTopMargin) {
            wrapParams.topMargin = UIUtils.dp2px(10.0f);
        }
        wrapper.setLayoutParams(wrapParams);
        // Long press on the wrapper uses code 3 and on the text code 0; a tap on the text uses
        // action 3, which, like action 0, replies unless the reply is the user's own.
        wrapper.setOnLongClickListener(new ItemLongPressListener(this, replyBean, position, 3));
        TextView contentView = new TextView(context);
        contentView.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        contentView.setTextSize(0, context.getResources().getDimension(R.dimen.text_size_secondary));
        contentView.setLineSpacing(UIUtils.dp2px(4.0f), 1.0f);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        TextView expandButton = new TextView(context);
        expandButton.setTextColor(ContextCompat.getColor(context, R.color.primary));
        expandButton.setTextSize(0, context.getResources().getDimension(R.dimen.text_size_label));
        LinearLayout.LayoutParams expandParams = new LinearLayout.LayoutParams(-2, -2);
        expandParams.topMargin = UIUtils.dp2px(4.0f);
        expandButton.setLayoutParams(expandParams);
        expandButton.setVisibility(View.GONE);
        wrapper.addView(contentView);
        wrapper.addView(expandButton);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        int primaryColor = ContextCompat.getColor(context, R.color.primary);
        spannable.append(replyBean.getUser_name());
        if (replyBean.isIs_author()) {
            spannable.append(context.getString(R.string.author_mark));
        }
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text appended later does not inherit the colour;
        // StyleSpan(1) is bold.
        spannable.setSpan(new ForegroundColorSpan(primaryColor), 0, spannable.length(), 33);
        spannable.setSpan(new StyleSpan(1), 0, spannable.length(), 33);
        // With a target, the text reads: the name and any author mark, then the reply-to word
        // between spaces in the normal colour, then the target with ": " in bold primary, then the
        // content.
        if (!TextUtils.isEmpty(replyBean.getReply_to_name())) {
            int replyStart = spannable.length();
            spannable.append(' ').append(context.getString(R.string.comment_reply_to)).append(' ');
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_primary)), replyStart, spannable.length(), 33);
            int replyTargetStart = spannable.length();
            spannable.append(replyBean.getReply_to_name()).append(": ");
            spannable.setSpan(new ForegroundColorSpan(primaryColor), replyTargetStart, spannable.length(), 33);
            spannable.setSpan(new StyleSpan(1), replyTargetStart, spannable.length(), 33);
        }
        spannable.append(replyBean.getContent());
        // A reply uses its own id with the reply-text set, while position is the parent row, so a
        // toggle rebinds the whole comment.
        setCommentText(contentView, expandButton, replyBean, spannable, position, replyBean.getId(), this.expandedReplyTextIds);
        contentView.setOnClickListener(new CommentActionClickListener(this, replyBean, position, 3));
        contentView.setOnLongClickListener(new ItemLongPressListener(this, replyBean, position, 0));
        return wrapper;
    }

    /**
     * Rebinds the first row whose bean has this id and does nothing when none matches; listeners
     * that hold only an id use this instead of a position.
     */
    public final void notifyItemWithId(long id) {
        for (int i = 0; i < this.itemList.size(); i++) {
            CommentBean bean = (CommentBean) this.itemList.get(i);
            if (bean != null && bean.getId() == id) {
                notifyItemChanged(i);
                return;
            }
        }
    }

}
