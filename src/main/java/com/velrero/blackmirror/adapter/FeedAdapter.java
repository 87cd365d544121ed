/*
 * Binds three kinds of feed row chosen by mode. Mode 0 shows game rank entries. Mode 1 shows
 * like/favorite notices, which may carry a quoted text or a thumbnail linking to a work. Any other
 * mode shows simulate-replay entries with a recipe title, an optional note and a thumbnail. Avatar
 * taps go to UserClickHandler kinds 0 and 2. Work taps go to WorkClickListener (kind 0 for the
 * quote, 1 for the thumbnail) or to AdapterClickRouter kind 6. A work link is attached only when
 * the work is not deleted and its id is positive; otherwise the view is made unclickable and its
 * listener is cleared.
 */
package com.velrero.blackmirror.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.DelegateAdapter;
import app.viewholder.ItemViewHolder;
import com.velrero.blackmirror.bean.GameRankItemBean;
import com.velrero.blackmirror.bean.LikeFavoriteBean;
import com.velrero.blackmirror.bean.SimulateReplayBean;
import com.velrero.blackmirror.common.ImageLoader;

import java.util.List;

public final class FeedAdapter extends DelegateAdapter {
    public final int mode;

    public FeedAdapter(Context context, int layoutId, List list, int mode) {
        super(context, list, layoutId);
        this.mode = mode;
    }

    @Override
    public final void convert(ItemViewHolder holder, Object item, int position) {
        switch (this.mode) {
            case 0: {
                GameRankItemBean bean = (GameRankItemBean) item;
                ImageView iv_avatar = (ImageView) holder.getView(2131362542);
                TextView tv_rank = (TextView) holder.getView(2131363731);
                TextView tv_name = (TextView) holder.getView(2131363697);
                TextView tv_score = (TextView) holder.getView(2131363763);
                if (bean != null) {
                    // The rank is converted to a String because setText(int) would treat the
                    // number as a resource id.
                    tv_rank.setText(String.valueOf(bean.getRank()));
                    String avatarUrl = bean.getAvatar_url();
                    // A null or empty URL sets the default avatar directly instead of going
                    // through the image loader.
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        ImageLoader.loadCircleImage(iv_avatar, avatarUrl, 2131231414);
                    } else {
                        iv_avatar.setImageResource(2131231414);
                    }
                    String userName = bean.getUser_name();
                    if (!TextUtils.isEmpty(userName)) {
                        tv_name.setText(userName);
                    } else {
                        // An empty name writes "" so a recycled row does not keep the previous
                        // user's name.
                        tv_name.setText("");
                    }
                    tv_score.setText(bean.getScore());
                }
                break;
            }
            case 1: {
                LikeFavoriteBean bean = (LikeFavoriteBean) item;
                if (bean != null) {
                    ImageView iv_avatar = (ImageView) holder.getView(2131362598);
                    ImageLoader.loadCircleImage(iv_avatar, bean.getAvatarUrl(), 2131231414);
                    // For userId 15 on a live account the result is true; a deleted user or an id
                    // of 0 makes it false, and the handler then shows a toast.
                    boolean canOpenUser = !bean.isUserDeleted() && bean.getUserId() > 0;
                    iv_avatar.setOnClickListener(new UserClickHandler(this, canOpenUser, bean, 0));
                    TextView tv_name = (TextView) holder.getView(2131363674);
                    tv_name.setText(bean.getName());
                    TextView tv_action = (TextView) holder.getView(2131363670);
                    tv_action.setText(bean.getAction());
                    TextView tv_time = (TextView) holder.getView(2131363677);
                    tv_time.setText(bean.getTime());
                    View layout_quote = holder.getView(2131362801);
                    TextView quoteTitle = (TextView) holder.getView(2131363676);
                    View iv_thumb = holder.getView(2131362046);
                    // Quote and thumbnail are mutually exclusive. When the quote shows, the
                    // thumbnail view is hidden, made unclickable and has its listener removed.
                    if (bean.isShowQuote()) {
                        layout_quote.setVisibility(View.VISIBLE);
                        quoteTitle.setText(bean.getQuoteText());
                        iv_thumb.setVisibility(View.GONE);
                        iv_thumb.setClickable(false);
                        iv_thumb.setOnClickListener(null);
                        // For example, workId 7 with the work not deleted enables the quote link;
                        // workId 0 leaves it unclickable with no listener.
                        boolean canOpenWork = !bean.isWorkDeleted() && bean.getWorkId() > 0;
                        layout_quote.setClickable(canOpenWork);
                        layout_quote.setOnClickListener(canOpenWork ? new WorkClickListener(this, bean, 0) : null);
                    } else {
                        layout_quote.setVisibility(View.GONE);
                        layout_quote.setClickable(false);
                        layout_quote.setOnClickListener(null);
                        // Visibility is set on this view, while the image itself is loaded into a
                        // separate ImageView looked up only when a thumbnail is shown.
                        iv_thumb.setVisibility(bean.isShowThumb() ? View.VISIBLE : View.GONE);
                        if (bean.isShowThumb()) {
                            ImageView ivThumb = (ImageView) holder.getView(2131362599);
                            ImageLoader.loadRoundCornerImage(ivThumb, bean.getThumbUrl(), 2131231175);
                        }
                        // The extra isShowThumb condition keeps a hidden thumbnail from ever being
                        // clickable.
                        boolean canOpenWork = bean.isShowThumb() && !bean.isWorkDeleted() && bean.getWorkId() > 0;
                        iv_thumb.setClickable(canOpenWork);
                        iv_thumb.setOnClickListener(canOpenWork ? new WorkClickListener(this, bean, 1) : null);
                    }
                }
                break;
            }
            default: {
                SimulateReplayBean bean = (SimulateReplayBean) item;
                if (bean != null) {
                    ImageView iv_avatar = (ImageView) holder.getView(2131362614);
                    ImageLoader.loadCircleImage(iv_avatar, bean.getAvatarUrl(), 2131231414);
                    boolean canOpenUser = !bean.isUserDeleted() && bean.getUserId() > 0;
                    iv_avatar.setOnClickListener(new UserClickHandler(this, canOpenUser, bean, 2));
                    TextView tv_name = (TextView) holder.getView(2131363751);
                    tv_name.setText(bean.getName());
                    TextView tv_action = (TextView) holder.getView(2131363749);
                    tv_action.setText(bean.getAction());
                    TextView tv_recipe_title = (TextView) holder.getView(2131363754);
                    tv_recipe_title.setText(bean.getRecipeTitle());
                    TextView tv_note = (TextView) holder.getView(2131363753);
                    // A null or empty note hides its view; otherwise it is shown and filled, so a
                    // recycled row drops an earlier note.
                    if (TextUtils.isEmpty(bean.getRecipeNote())) {
                        tv_note.setVisibility(View.GONE);
                    } else {
                        tv_note.setVisibility(View.VISIBLE);
                        tv_note.setText(bean.getRecipeNote());
                    }
                    ImageView iv_thumb = (ImageView) holder.getView(2131362615);
                    ImageLoader.loadRoundCornerImage(iv_thumb, bean.getThumbUrl(), 2131231175);
                    View clickLayout = holder.getView(2131362812);
                    // The same deleted/positive-id rule as mode 1 applies, but the whole click
                    // layout is the tap target.
                    boolean canOpenWork = !bean.isWorkDeleted() && bean.getWorkId() > 0;
                    clickLayout.setClickable(canOpenWork);
                    clickLayout.setOnClickListener(canOpenWork ? new AdapterClickRouter(6, this, bean) : null);
                }
            }
        }
    }
}
