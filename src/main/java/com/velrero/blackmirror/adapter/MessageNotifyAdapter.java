/*
 * Binds each MessageNotifyBean into a notification row: avatar and name sharing one click handler,
 * time, main text, and an optional attachment card, quote block and action bar. Main and quote
 * text both go through bindExpandableText, which clamps to five lines unless the message id is in
 * the matching expanded set, and hands the toggle label to a pre-draw listener. The two id sets
 * carry expansion state across binds. Each optional block is either filled and wired, or hidden
 * with its click handler removed.
 */
package com.velrero.blackmirror.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.DelegateAdapter;
import app.viewholder.ItemViewHolder;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.MessageNotifyBean;
import com.velrero.blackmirror.common.ImageLoader;
import com.velrero.blackmirror.ui.MessageNotificationActivity;
import com.velrero.blackmirror.ui.MessageNotificationListener;

import java.util.ArrayList;
import java.util.HashSet;

public final class MessageNotifyAdapter extends DelegateAdapter {

    /**
     * Hands the activity and message list to the base adapter together with the row layout used
     * for every item.
     */
    public MessageNotifyAdapter(MessageNotificationActivity activity, ArrayList messages) {
        super(activity, messages, R.layout.item_notify_red_point_item);
    }

    /**
     * Ids of messages whose main text is shown in full; read in bindExpandableText and passed on
     * to its pre-draw listener.
     */
    public final HashSet expandedMsgIds = new HashSet();

    /**
     * Same role for quote text; a separate set lets a message's quote and content expand
     * independently under the same id.
     */
    public final HashSet expandedQuoteIds = new HashSet();

    public MessageNotificationListener messageListener;

    public MessageNotificationListener replyListener;


    @Override
    public final void convert(ItemViewHolder item, Object data, int i) {
        // A null entry leaves the row as it was last bound.
        MessageNotifyBean messageNotifyBean = (MessageNotifyBean) data;
        if (messageNotifyBean != null) {
            ImageView iv_header = (ImageView) item.getView(R.id.item_red_iv_header);
            ImageLoader.loadCircleImage(iv_header, messageNotifyBean.getAvatarUrl(), R.drawable.common_placeholder_avatar);
            // One handler instance serves both the avatar and the name, so tapping either does the
            // same thing.
            AdapterClickRouter headerClickListener = new AdapterClickRouter(4, this, messageNotifyBean);
            iv_header.setOnClickListener(headerClickListener);
            TextView item_red_tv_name = (TextView) item.getView(R.id.item_red_tv_name);
            item_red_tv_name.setText(messageNotifyBean.getName());
            item_red_tv_name.setOnClickListener(headerClickListener);
            TextView item_red_tv_time = (TextView) item.getView(R.id.item_red_tv_time);
            item_red_tv_time.setText(messageNotifyBean.getTime());
            TextView tvContent = (TextView) item.getView(R.id.item_red_point_tv_content);
            TextView tvViewFully = (TextView) item.getView(R.id.item_red_point_tv_view_fully);
            bindExpandableText(tvContent, tvViewFully, messageNotifyBean, messageNotifyBean.getContent(), i, this.expandedMsgIds);
            // True only when the work is not deleted and its id is positive; id 0 gives false even
            // with the deleted flag off.
            boolean hasValidWork = (!messageNotifyBean.isWorkDeleted()) && messageNotifyBean.getWorkId() > 0;
            NotifyClickListener contentTapListener = new NotifyClickListener(this, messageNotifyBean, hasValidWork, 0);
            tvContent.setOnClickListener(contentTapListener);
            // Null when the message is not a work comment or has its actions hidden; passing null
            // below removes any long-press handler left on these views by an earlier bind.
            ItemLongPressListener longPressListener = (messageNotifyBean.isWorkComment() && messageNotifyBean.isActionsVisible()) ? new ItemLongPressListener(this, messageNotifyBean, i, 4) : null;
            tvContent.setOnLongClickListener(longPressListener);
            item.itemView.setOnLongClickListener(longPressListener);
            LinearLayout llNotifyBase = (LinearLayout) item.getView(R.id.item_red_point_ll_base);
            if (messageNotifyBean.isShowAttachCard()) {
                llNotifyBase.setVisibility(View.VISIBLE);
                TextView item_red_point_tv_note = (TextView) item.getView(R.id.item_red_point_tv_note);
                item_red_point_tv_note.setText(messageNotifyBean.getAttachTitle());
                TextView item_red_point_tv_desc = (TextView) item.getView(R.id.item_red_point_tv_desc);
                if (TextUtils.isEmpty(messageNotifyBean.getAttachNote())) {
                    item_red_point_tv_desc.setVisibility(View.GONE);
                } else {
                    item_red_point_tv_desc.setVisibility(View.VISIBLE);
                    item_red_point_tv_desc.setText(messageNotifyBean.getAttachNote());
                }
                ImageView iv_show_img = (ImageView) item.getView(R.id.item_red_point_iv_show_img);
                ImageLoader.loadRoundCornerImage(iv_show_img, messageNotifyBean.getAttachImage(), R.drawable.common_placeholder);
                llNotifyBase.setOnClickListener(new NotifyClickListener(this, hasValidWork, messageNotifyBean));
            } else {
                // Clearing clickability and the handler as well as hiding the card keeps a view
                // that earlier showed a card from reacting to taps for this message.
                llNotifyBase.setVisibility(View.GONE);
                llNotifyBase.setClickable(false);
                llNotifyBase.setOnClickListener(null);
            }
            LinearLayout llDescModuleBase = (LinearLayout) item.getView(R.id.item_red_point_ll_desc_module_base);
            if (messageNotifyBean.isShowQuoteBlock()) {
                llDescModuleBase.setVisibility(View.VISIBLE);
                TextView tvLabelTitle = (TextView) item.getView(R.id.item_red_point_tv_desc_module_label_title);
                if (!TextUtils.isEmpty(messageNotifyBean.getQuoteLabel())) {
                    tvLabelTitle.setVisibility(View.VISIBLE);
                    tvLabelTitle.setText(messageNotifyBean.getQuoteLabel());
                } else {
                    tvLabelTitle.setVisibility(View.GONE);
                }
                TextView tvQuoteContent = (TextView) item.getView(R.id.item_red_point_tv_desc_module_label_content);
                TextView tvQuoteViewFully = (TextView) item.getView(R.id.item_red_point_tv_desc_module_label_view_fully);
                // Uses the quote set, not the message set, so the quote's expanded state is read
                // separately from the main text's.
                bindExpandableText(tvQuoteContent, tvQuoteViewFully, messageNotifyBean, messageNotifyBean.getQuoteText(), i, this.expandedQuoteIds);
                llDescModuleBase.setOnClickListener(new NotifyClickListener(this, messageNotifyBean, hasValidWork, 2));
            } else {
                llDescModuleBase.setVisibility(View.GONE);
                llDescModuleBase.setClickable(false);
                llDescModuleBase.setOnClickListener(null);
                // The toggle label is hidden here directly because bindExpandableText, which
                // otherwise hides it, is skipped when there is no quote.
                item.getView(R.id.item_red_point_tv_desc_module_label_view_fully).setVisibility(View.GONE);
            }
            View llBottomBase = item.getView(R.id.item_red_point_ll_bottom_base);
            // Visibility is set on every bind, but the detail button's handler is only attached
            // when the bar is shown.
            llBottomBase.setVisibility(messageNotifyBean.isActionsVisible() ? View.VISIBLE : View.GONE);
            if (messageNotifyBean.isActionsVisible()) {
                item.getView(R.id.item_red_point_tv_look_work_detail).setOnClickListener(new AdapterClickListener(this, messageNotifyBean, i, 2));
            }
        }
    }

    /**
     * Sets the text, clamps it to five lines or none, picks the toggle label and hides that label;
     * showing it is left to the pre-draw listener, which also receives the set and position.
     * Example: msgId 12 present in hashSet gives unlimited lines and the hide label, while msgId 0
     * or a negative id is never treated as expanded, whatever the set holds.
     */
    public final void bindExpandableText(final TextView furTextView, final TextView furExpandTextView, final MessageNotifyBean messageNotifyBean, String str, int i, HashSet hashSet) {
        boolean isExpanded = messageNotifyBean.getMsgId() > 0 && hashSet.contains(messageNotifyBean.getMsgId());
        furTextView.setText(str);
        furTextView.setMaxLines(isExpanded ? Integer.MAX_VALUE : 5);
        furExpandTextView.setText(isExpanded ? inflateContext.getString(R.string.message_center_message_list_msg_hide)
                : inflateContext.getString(R.string.message_center_msg));
        furExpandTextView.setVisibility(View.GONE);
        // Stores the bean on the text view, so the bound message can be read from the view alone.
        furTextView.setTag(messageNotifyBean);
        // The listener keeps a reference to its own holder so it can remove itself after the first layout pass
        final ViewTreeObserver.OnPreDrawListener[] onPreDrawListenerHolder = new ViewTreeObserver.OnPreDrawListener[1];
        onPreDrawListenerHolder[0] = new QuoteLineCheckListener(this, furTextView,
                messageNotifyBean, onPreDrawListenerHolder, str, furExpandTextView, hashSet, i);
        furTextView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListenerHolder[0]);
    }

}
