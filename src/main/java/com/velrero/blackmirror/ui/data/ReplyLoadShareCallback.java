/*
 * Serves two unrelated callbacks, with owner, payload and mode read differently on each path. For
 * replies, owner is a BrewDataShowNewActivity, payload a CommentBean and mode the page being
 * loaded; each onLoaded stores its page and starts a new instance for the next page until
 * lastPage, then records the reply total and refreshes the item. For a share thumbnail, owner is a
 * ShareDialog, payload an Activity and mode the share target, and onReady builds a web share for
 * the dialog's user.
 */
package com.velrero.blackmirror.ui.data;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.velrero.blackmirror.bean.CommentBean;
import com.velrero.blackmirror.common.CommentRepository;
import com.velrero.blackmirror.common.SafeShareHelper;
import com.velrero.blackmirror.common.ShareThumbnailRequest;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.views.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.velrero.blackmirror.R;

import com.velrero.blackmirror.config.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public final class ReplyLoadShareCallback implements CommentRepository.OnRepliesLoadedListener, ShareThumbnailRequest.Callback {
    public final Object owner;
    public final Object payload;
    /**
     * Page number on the reply path, where values above 1 append, and share target on the
     * thumbnail path, where 0 picks WEIXIN and anything else WEIXIN_CIRCLE.
     */
    public final int mode;

    public ReplyLoadShareCallback(int mode, Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
        this.mode = mode;
    }

    @Override
    public void onLoaded(List page, int currentPage, int lastPage) {
        BrewDataShowNewActivity activity = (BrewDataShowNewActivity) this.owner;
        final CommentBean comment = (CommentBean) this.payload;
        // 评论已不在列表中：只清除加载标记。
        if (!activity.commentList.contains(comment)) {
            activity.expandedComments.remove(comment.getId());
            return;
        }
        // 页码无效：收起该评论的回复并提示。
        if (currentPage <= 0) {
            activity.expandedComments.remove(comment.getId());
            activity.commentAdapter.expandedReplyIds.remove(comment.getId());
            activity.commentAdapter.foldedReplyIds.remove(comment.getId());
            activity.commentAdapter.notifyItemWithId(comment.getId());
            ToastUtils.showMsg(R.string.comment_replies_empty);
            return;
        }
        // Later pages append to the stored replies, while page 1 or a null reply list replaces
        // them; with lastPage 3, page 1 sets the list and pages 2 and 3 add to it.
        if (this.mode > 1 && comment.getReplies() != null) {
            comment.getReplies().addAll(page);
        } else {
            comment.setReplies(new ArrayList<>(page));
        }
        // 还有下一页时刷新该项并继续加载。
        if (currentPage < lastPage) {
            // Middle pages refresh the item before the next request, so replies appear while later
            // pages load.
            activity.commentAdapter.notifyItemWithId(comment.getId());
            int nextPage = currentPage + 1;
            CommentRepository.loadReplies(
                    activity, activity.workId, activity.authorId,
                    comment.getId(), nextPage, new ReplyLoadShareCallback(nextPage, activity, comment));
            return;
        }
        activity.expandedComments.remove(comment.getId());
        // reply_total becomes the number of replies actually held, so pages of 10, 10 and 4 give
        // 24.
        comment.setReply_total(comment.getReplies().size());
        activity.commentAdapter.foldedReplyIds.remove(comment.getId());
        activity.commentAdapter.notifyItemWithId(comment.getId());
    }

    @Override
    public void onReady(byte[] data) {
        ShareDialog dialog = (ShareDialog) this.owner;
        // A thumbnail arriving after the dialog closed shares nothing.
        if (!dialog.isShowing()) return;
        Activity activity = (Activity) this.payload;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (activity instanceof LifecycleOwner) {
            // When the activity is not resumed, dialog.sharing is reset to false and nothing is
            // shared.
            if (!((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                dialog.sharing = false;
                return;
            }
        }
        if (activity.isFinishing() || activity.isDestroyed()) return;
        String webUrl = ApiConfig.baseUrl + "v4/mine/share/" + dialog.user.getId();
        // Null data uses the launcher icon as the thumbnail.
        UMImage thumb = (data == null) ? new UMImage(activity, R.mipmap.icon_launcher) : new UMImage(activity, data);
        BaseMediaObject web = new UMWeb(webUrl);
        String name = dialog.user.getName();
        // An empty or null user name falls back to the app name.
        web.setTitle(TextUtils.isEmpty(name) ? activity.getString(R.string.app_name) : name);
        web.setThumb(thumb);
        String sign = dialog.user.getPersonality_signature();
        if (!TextUtils.isEmpty(sign)) {
            web.setDescription(sign);
        } else {
            // An empty signature is sent as a single space instead of being left unset.
            web.setDescription(" ");
        }
        SHARE_MEDIA media = (this.mode == 0) ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
        SafeShareHelper.share(activity, media, web);
        // The dialog closes only after the share call has been made.
        dialog.dismiss();
    }
}
