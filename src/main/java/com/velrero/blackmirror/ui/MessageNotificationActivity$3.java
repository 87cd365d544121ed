package com.velrero.blackmirror.ui;

import android.content.Context;
import android.text.TextUtils;

import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.MessageNotifyBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.bean.ReplyMessageBean;
import com.velrero.blackmirror.common.DateUtils;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.net.CallbackListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class MessageNotificationActivity$3 extends CallbackListener<BaseDataBean<PageDataBean<List<ReplyMessageBean>>>> {
    private static final String MESSAGE_TYPE_COMMENT_REPLY = "comment_reply";
    private static final String MESSAGE_TYPE_WORK_COMMENT = "work_comment";
    final MessageNotificationActivity activity;
    final boolean isMore;

    @Override
    public void onFinished() {
        super.onFinished();
        activity.loading = false;
        activity.viewBinding.refreshLayout.setRefreshing(false);
        activity.viewBinding.refreshLayout.setLoading(false);
        activity.refreshEmptyState();
    }

    @Override
    public void onSuccess(BaseDataBean<PageDataBean<List<ReplyMessageBean>>> result) {
        if (result == null) {
            return;
        }
        if (result.isSuccess() && result.getData() != null) {
            PageDataBean<List<ReplyMessageBean>> pageData = result.getData();
            if (!isMore) {
                activity.messages.clear();
            }
            List<ReplyMessageBean> items = pageData.getData();
            ArrayList<MessageNotifyBean> mappedList = new ArrayList<>();
            if (items != null) {
                for (ReplyMessageBean item : items) {
                    if (item == null) {
                        continue;
                    }
                    MessageNotifyBean bean = new MessageNotifyBean();
                    bean.setMsgId(item.getId());
                    if (item.getUser() != null) {
                        bean.setName(item.getUser().getName());
                        bean.setAvatarUrl(item.getUser().getAvatar_url());
                        bean.setUserId(item.getUser().getId());
                    }
                    bean.setUserDeleted(item.isIs_user_deleted() || item.getUser() == null || item.getUser().getId() <= 0);
                    long createdAt = item.getCreated_at();
                    bean.setTime(createdAt <= 0L ? "" : DateUtils.dateToHumanString2(new Date(createdAt * 1000L)));
                    if (item.isIs_comment_deleted() || TextUtils.isEmpty(item.getContent())) {
                        bean.setContent(activity.getString(2131952514));
                        bean.setCommentDeleted(true);
                    } else {
                        bean.setContent(item.getContent());
                    }
                    bean.setWorkId(item.getWork_id());
                    bean.setWorkDeleted(item.isIs_work_deleted());
                    bean.setReplyToCommentId(item.getComment_id());
                    bean.setReplyEnabled(!item.isIs_comment_deleted() && !item.isIs_work_deleted() && item.getComment_id() > 0);
                    bean.setActionsVisible(!item.isIs_comment_deleted() && !item.isIs_work_deleted());
                    if (MESSAGE_TYPE_WORK_COMMENT.equals(item.getType())) {
                        bean.setWorkComment(true);
                        bean.setShowAttachCard(true);
                        if (item.isIs_work_deleted()) {
                            bean.setAttachTitle(activity.getString(2131952539));
                        } else {
                            bean.setAttachTitle(item.getWork_title());
                            bean.setAttachNote(item.getWork_description());
                            bean.setAttachImage(item.getWork_image_url());
                        }
                    } else if (MESSAGE_TYPE_COMMENT_REPLY.equals(item.getType())) {
                        bean.setShowQuoteBlock(true);
                        bean.setQuoteLabel(activity.getString(2131952528));
                        if (item.isIs_reply_to_comment_deleted() || TextUtils.isEmpty(item.getReply_to_content())) {
                            bean.setQuoteText(activity.getString(2131952514));
                            bean.setQuoteDeleted(true);
                        } else {
                            bean.setQuoteText(item.getReply_to_content());
                        }
                    }
                    mappedList.add(bean);
                }
            }
            activity.messages.addAll(mappedList);
            activity.adapter.notifyDataSetChanged();
            activity.hasMore = pageData.getCurrent_page() < pageData.getLast_page();
            activity.page = pageData.getCurrent_page() + 1;
        } else {
            ToastUtils.showMsg(result.getMessage());
        }
    }


    public MessageNotificationActivity$3(MessageNotificationActivity activity, Context context, boolean showLoading, boolean isMore) {
        super(context, showLoading);
        this.activity = activity;
        this.isMore = isMore;
    }
}
