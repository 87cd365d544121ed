/*
 * Wraps the comment endpoints of a work in static helpers that load top-level comments and their
 * replies page by page, read the comment total, publish, delete, report, and like or unlike
 * comments. Each method builds a URL from a ServerUrl base plus ids and sends it through
 * RequestHelper with the token from Utils.getToken(). It then answers through one of the nested
 * listener interfaces from inside the network callback. List loads turn each WorkCommentBean into
 * a CommentBean with mapToComment, which drops blank items and flags author and self by comparing
 * user ids. Business failures and transport errors are reported through the same listener methods,
 * and the class keeps no mutable state.
 */
package com.velrero.blackmirror.common;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velrero.blackmirror.bean.BaseBean;
import com.velrero.blackmirror.bean.BaseDataBean;
import com.velrero.blackmirror.bean.CommentBean;
import com.velrero.blackmirror.bean.CommentUserBean;
import com.velrero.blackmirror.bean.PageDataBean;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.bean.WorkCommentBean;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.xutils.ex.HttpException;

/**
 * 评论数据访问层。
 *
 * 把作品评论相关的网络请求集中在这里，页面层只负责拿到结果后更新 UI。
 */
public class CommentRepository {

    private static final String TAG = "CommentRepository";
    /** 帖子失效或被删除时后端返回的提示文案。 */
    private static final String WORK_UNAVAILABLE_MESSAGE = "该帖子已失效或被删除";

    /** 评论列表加载完成回调。 */
    public interface OnCommentsLoadedListener {
        /**
         * A failed load, whether a transport error, a non-success status or missing page data,
         * arrives as an empty list with total, currentPage and lastPage all 0.
         */
        void onLoaded(List<CommentBean> comments, int total, int currentPage, int lastPage);
    }

    /** 评论回复加载完成回调。 */
    public interface OnRepliesLoadedListener {
        /**
         * Failure is reported the same way: an empty list with currentPage and lastPage both 0.
         */
        void onLoaded(List<CommentBean> replies, int currentPage, int lastPage);
    }

    /** 评论总数加载完成回调。 */
    public interface OnCommentCountLoadedListener {
        /**
         * Any failure reports 0, so a failed request looks the same as a work without comments.
         */
        void onCountLoaded(int total);
    }

    /** 评论发布结果回调。 */
    public interface OnCommentPublishedListener {
        void onSuccess();

        /**
         * message is null for transport errors, and also when the response object itself is null.
         */
        void onFailure(String message);

        /**
         * Called instead of onFailure when the error message contains WORK_UNAVAILABLE_MESSAGE,
         * whether it came in a non-success response or in the body of an HttpException.
         */
        void onWorkUnavailable();
    }

    /** 评论删除结果回调。 */
    public interface OnCommentDeletedListener {
        void onSuccess();

        void onFailure(String message);
    }

    /** 评论举报结果回调。 */
    public interface OnCommentReportedListener {
        void onSuccess();

        void onFailure(String message);
    }

    /** 评论点赞/取消点赞结果回调。 */
    public interface OnCommentLikedListener {
        void onSuccess();

        void onFailure(String message);
    }

    /** 点赞评论。 */
    public static void likeComment(Context context, long commentId, OnCommentLikedListener listener) {
        requestCommentLike(context, commentId, true, listener);
    }

    /**
     * Shares requestCommentLike with likeComment; like=false switches both the base URL and the
     * path suffix.
     */
    public static void unlikeComment(Context context, long commentId, OnCommentLikedListener listener) {
        requestCommentLike(context, commentId, false, listener);
    }

    /**
     * 分页加载一级评论。
     */
    public static void loadComments(Context context, int workId, int workAuthorId, int page, OnCommentsLoadedListener listener) {
        // The id is appended directly to WorkCommentsAction, so workId 42 gives WorkCommentsAction
        // + "42/comments"; any separator must already be at the end of the base.
        StringBuilder url = new StringBuilder(ServerUrl.Data.WorkCommentsAction);
        url.append(workId).append("/comments");
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);

        // The false in the callback constructor is the slot publishReply fills with showLoading,
        // so list pages load without a loading indicator.
        RequestHelper.get(url.toString(), params, Utils.getToken(), new CallbackListener<BaseDataBean<PageDataBean<List<WorkCommentBean>>>>(context, false) {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The base handler runs first, then the caller still gets a callback, so a page
                // never stays waiting after an error.
                super.onError(ex, isOnCallback);
                LogUtils.loge("CommentRepository", "评论列表请求异常 workId=" + workId + " page=" + page + " ex=" + (ex != null ? ex.getMessage() : "null"));
                if (null != listener) {
                    listener.onLoaded(new ArrayList<>(), 0, 0, 0);
                }
            }

            @Override
            public void onSuccess(BaseDataBean<PageDataBean<List<WorkCommentBean>>> result) {
                // With no listener the result is dropped; the loop below is skipped entirely.
                if (null == listener) return;
                PageDataBean<List<WorkCommentBean>> pageData = null;
                // pageData stays null for a null result, a non-success status or missing data, and
                // all three cases collapse into the same empty answer.
                if (result != null && result.isSuccess()) {
                    pageData = result.getData();
                }
                if (null == pageData) {
                    LogUtils.loge("CommentRepository", "评论列表加载失败 workId=" + workId + " page=" + page
                            + " status=" + (result != null ? result.getStatus() : "null")
                            + " message=" + (result != null ? result.getMessage() : "null"));
                    listener.onLoaded(new ArrayList<>(), 0, 0, 0);
                    return;
                }

                List<CommentBean> comments = new ArrayList<>();
                List<WorkCommentBean> rawList = pageData.getData();
                // Read once per page rather than once per item, since every item is compared
                // against the same logged-in id.
                int currentUserId = currentUserId();
                if (null != rawList) {
                    for (WorkCommentBean bean : rawList) {
                        if (isBlankComment(bean)) {
                            // 跳过空评论（无 id/无 content/无 user），不然会渲染成一行空文字
                            continue;
                        }
                        // mapToComment also maps each item's reply_preview recursively, applying
                        // the same blank filter.
                        comments.add(mapToComment(bean, workAuthorId, currentUserId));
                    }
                }
                // 服务端返回了评论但本地全部被过滤掉时打印错误日志
                int rawCount = (null != rawList) ? rawList.size() : 0;
                if (rawCount > 0 && comments.isEmpty()) {
                    LogUtils.loge("CommentRepository", "评论列表当页全部被过滤 workId=" + workId
                            + " page=" + page + " rawCount=" + rawCount);
                }
                // total and the page numbers come straight from the server, so comments.size() can
                // be smaller than the server's page size when blank items were filtered, and total
                // still counts them.
                listener.onLoaded(comments, pageData.getTotal(), pageData.getCurrent_page(), pageData.getLast_page());
            }
        });
    }

    /**
     * 分页加载某条评论的回复。
     */
    public static void loadReplies(Context context, int workId, int workAuthorId, long commentId, int page, OnRepliesLoadedListener listener) {
        StringBuilder url = new StringBuilder(ServerUrl.Data.WorkCommentsAction);
        // For workId 42 and commentId 7 this gives WorkCommentsAction + "42/comments/7/replies".
        url.append(workId).append("/comments/").append(commentId).append("/replies");
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);

        RequestHelper.get(url.toString(), params, Utils.getToken(), new CallbackListener<BaseDataBean<PageDataBean<List<WorkCommentBean>>>>(context, false) {
            @Override
            public void onSuccess(BaseDataBean<PageDataBean<List<WorkCommentBean>>> result) {
                if (null == listener) return;
                PageDataBean<List<WorkCommentBean>> pageData = null;
                if (result != null && result.isSuccess()) {
                    pageData = result.getData();
                }
                if (null == pageData) {
                    // Unlike loadComments, failures here are not logged; the caller just receives
                    // an empty list with 0, 0.
                    listener.onLoaded(new ArrayList<>(), 0, 0);
                    return;
                }
                List<CommentBean> replies = new ArrayList<>();
                int currentUserId = currentUserId();
                if (null != pageData.getData()) {
                    for (WorkCommentBean bean : pageData.getData()) {
                        // Same blank-item rule as the top-level list, so empty rows never reach
                        // the reply view.
                        if (isBlankComment(bean)) continue;
                        replies.add(mapToComment(bean, workAuthorId, currentUserId));
                    }
                }
                listener.onLoaded(replies, pageData.getCurrent_page(), pageData.getLast_page());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (null != listener) {
                    listener.onLoaded(new ArrayList<>(), 0, 0);
                }
            }
        });
    }

    /**
     * 拉取评论总数。
     */
    public static void loadTopCommentCount(Context context, int workId, OnCommentCountLoadedListener listener) {
        // Returns before any request is sent when there is no listener, because the count would
        // have nowhere to go; the other methods still send their request.
        if (null == listener) return;
        StringBuilder url = new StringBuilder(ServerUrl.Data.WorkCommentsAction);
        url.append(workId).append("/comments");

        HashMap<String, Object> params = new HashMap<>();
        // Always asks for page 1 only to read the total field of the page data; the comment list
        // in the response is ignored.
        params.put("page", 1);

        RequestHelper.get(url.toString(), params, Utils.getToken(), new CallbackListener<BaseDataBean<PageDataBean<List<WorkCommentBean>>>>(context, false) {
            @Override
            public void onSuccess(BaseDataBean<PageDataBean<List<WorkCommentBean>>> result) {
                PageDataBean<List<WorkCommentBean>> pageData = null;
                if (result != null && result.isSuccess()) {
                    pageData = result.getData();
                }
                listener.onCountLoaded(pageData == null ? 0 : pageData.getTotal());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                listener.onCountLoaded(0);
            }
        });
    }

    /**
     * 发布评论或回复。
     *
     * @param toComment 为空表示一级评论；不为空表示回复这条评论。
     * @param showLoading 请求期间是否显示加载动画。
     */
    public static void publishComment(Context context, int workId, String content, CommentBean toComment, boolean showLoading, OnCommentPublishedListener listener) {
        // A null toComment yields 0, which publishReply treats as a top-level comment because
        // reply_to_comment_id is only sent for ids above 0; a toComment whose id is 0 or negative
        // is posted top-level too.
        long replyCommentId = toComment != null ? toComment.getId() : 0L;
        publishReply(context, workId, content, replyCommentId, showLoading, listener);
    }

    /** 默认展示加载。 */
    public static void publishComment(Context context, int workId, String content, CommentBean toComment, OnCommentPublishedListener listener) {
        // Shows the loading indicator by default.
        publishComment(context, workId, content, toComment, true, listener);
    }

    public static void publishReply(Context context, int workId, String content, long replyToCommentId, OnCommentPublishedListener listener) {
        publishReply(context, workId, content, replyToCommentId, true, listener);
    }

    public static void publishReply(Context context, int workId, String content, long replyToCommentId, boolean showLoading, OnCommentPublishedListener listener) {
        StringBuilder url = new StringBuilder(ServerUrl.Data.WorkCommentsAction);
        url.append(workId).append("/comments");
        // A fresh UUID is made on every call and sent as request_uuid; it also tags the logs so a
        // request can be matched with its result. Calling again to retry sends a different
        // request_uuid.
        String requestUuid = UUID.randomUUID().toString();

        HashMap<String, Object> params = new HashMap<>();
        params.put("request_uuid", requestUuid);
        params.put("content", content);
        // Zero or negative ids omit the field entirely, and that is what makes the post a
        // top-level comment.
        if (replyToCommentId > 0) {
            params.put("reply_to_comment_id", replyToCommentId);
        }

        LogUtils.logd("CommentRepository", "发布评论请求 url=" + url
                + ", workId=" + workId
                + ", request_uuid=" + requestUuid
                + ", reply_to_comment_id=" + ((replyToCommentId > 0) ? replyToCommentId : "无(一级评论)")
                + ", content=" + content);

        // showLoading is passed into the callback constructor, which decides whether a loading
        // indicator is shown while the post is in flight.
        RequestHelper.post(url.toString(), params, Utils.getToken(), new CallbackListener<BaseDataBean<WorkCommentBean>>(context, showLoading) {
            @Override
            public void onSuccess(BaseDataBean<WorkCommentBean> result) {
                if (null == listener) return;
                // The created comment in data is only logged, not passed on, so callers must
                // reload the list to show it.
                if (result != null && result.isSuccess()) {
                    WorkCommentBean data = result.getData();
                    LogUtils.logd("CommentRepository", "发布评论成功 request_uuid=" + requestUuid
                            + ", comment_id=" + (data != null ? data.getId() : "null"));
                    listener.onSuccess();
                } else {
                    LogUtils.loge("CommentRepository", "发布评论业务失败 request_uuid=" + requestUuid
                            + ", status=" + (result != null ? result.getStatus() : "null")
                            + ", message=" + (result != null ? result.getMessage() : "null"));
                    String msg = result != null ? result.getMessage() : null;
                    // The unavailable check comes before the generic failure, so a deleted work
                    // triggers onWorkUnavailable rather than onFailure.
                    if (isWorkUnavailableMessage(msg)) {
                        LogUtils.loge("CommentRepository", "帖子已失效或被删除 workId=" + workId);
                        listener.onWorkUnavailable();
                        return;
                    }
                    listener.onFailure(msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LogUtils.loge("CommentRepository", "发布评论请求异常 request_uuid=" + requestUuid
                        + ", ex=" + (ex != null ? ex.getMessage() : "null"));
                // The error is logged even when no listener was given; only the callbacks are
                // skipped.
                if (null == listener) return;
                // 异常响应体里也可能带有帖子失效的提示，需要识别。
                if (isWorkUnavailable(ex)) {
                    LogUtils.loge("CommentRepository", "帖子已失效或被删除 workId=" + workId);
                    listener.onWorkUnavailable();
                    return;
                }
                // Transport errors carry no server message, so callers get null and must supply
                // their own text.
                listener.onFailure(null);
            }
        });
    }

    /**
     * 删除评论。
     */
    public static void deleteComment(Context context, long commentId, OnCommentDeletedListener listener) {
        // DELETE to DeleteComment + id with empty params; for id 7 the URL ends in "7".
        String url = ServerUrl.Data.DeleteComment + commentId;
        HashMap<String, Object> params = new HashMap<>();
        LogUtils.logd("CommentRepository", "删除评论请求 url=" + url + ", comment_id=" + commentId);
        // true shows the loading indicator for the whole delete.
        RequestHelper.delete(url, params, Utils.getToken(), new CallbackListener<BaseBean>(context, true) {
            @Override
            public void onSuccess(BaseBean result) {
                if (null == listener) return;
                if (result != null && result.isSuccess()) {
                    LogUtils.logd("CommentRepository", "删除评论成功 comment_id=" + commentId);
                    listener.onSuccess();
                } else {
                    LogUtils.loge("CommentRepository", "删除评论业务失败 comment_id=" + commentId
                            + ", message=" + (result != null ? result.getMessage() : "null"));
                    listener.onFailure(result != null ? result.getMessage() : null);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LogUtils.loge("CommentRepository", "删除评论请求异常 comment_id=" + commentId
                        + ", ex=" + (ex != null ? ex.getMessage() : "null"));
                if (null != listener) {
                    listener.onFailure(null);
                }
            }
        });
    }

    /**
     * 举报评论，body 带 reason。
     */
    public static void reportComment(Context context, long commentId, String reason, OnCommentReportedListener listener) {
        // For comment 7 this is ReportComment + "7/report", and reason goes in the POST body.
        String url = ServerUrl.Data.ReportComment + commentId + "/report";
        HashMap<String, Object> params = new HashMap<>();
        params.put("reason", reason);
        LogUtils.logd("CommentRepository", "举报评论请求 url=" + url + ", comment_id=" + commentId + ", reason=" + reason);
        RequestHelper.post(url, params, Utils.getToken(), new CallbackListener<BaseBean>(context, true) {
            @Override
            public void onSuccess(BaseBean result) {
                if (null == listener) return;
                if (result != null && result.isSuccess()) {
                    LogUtils.logd("CommentRepository", "举报评论成功 comment_id=" + commentId);
                    listener.onSuccess();
                } else {
                    LogUtils.loge("CommentRepository", "举报评论业务失败 comment_id=" + commentId
                            + ", message=" + (result != null ? result.getMessage() : "null"));
                    listener.onFailure(result != null ? result.getMessage() : null);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LogUtils.loge("CommentRepository", "举报评论请求异常 comment_id=" + commentId
                        + ", ex=" + (ex != null ? ex.getMessage() : "null"));
                if (null != listener) {
                    listener.onFailure(null);
                }
            }
        });
    }

    private static void requestCommentLike(Context context, long commentId, boolean like, OnCommentLikedListener listener) {
        String action = like ? "点赞" : "取消点赞";
        // Liking comment 7 POSTs to LikeComment + "7/likes"; unliking POSTs to CancelLikeComment +
        // "7/likes/cancel".
        String url = (like ? ServerUrl.Data.LikeComment : ServerUrl.Data.CancelLikeComment) + commentId + "/likes" + (like ? "" : "/cancel");
        HashMap<String, Object> params = new HashMap<>();
        LogUtils.logd("CommentRepository", action + "评论请求 url=" + url + ", comment_id=" + commentId);
        // No loading indicator, so a tap on like gives no blocking feedback while the request
        // runs.
        RequestHelper.post(url, params, Utils.getToken(), new CallbackListener<BaseBean>(context, false) {
            @Override
            public void onSuccess(BaseBean result) {
                if (null == listener) return;
                if (result != null && result.isSuccess()) {
                    LogUtils.logd("CommentRepository", action + "评论成功 comment_id=" + commentId);
                    listener.onSuccess();
                } else {
                    LogUtils.loge("CommentRepository", action + "评论业务失败 comment_id=" + commentId
                            + ", message=" + (result != null ? result.getMessage() : "null"));
                    listener.onFailure(result != null ? result.getMessage() : null);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LogUtils.loge("CommentRepository", action + "评论请求异常 comment_id=" + commentId
                        + ", ex=" + (ex != null ? ex.getMessage() : "null"));
                if (null != listener) {
                    listener.onFailure(null);
                }
            }
        });
    }

    /**
     * 把接口返回的评论实体转成页面渲染使用的本地模型。
     */
    private static CommentBean mapToComment(WorkCommentBean bean, int workAuthorId, int currentUserId) {
        // Builds a new CommentBean for each call; the result shares no objects with the
        // WorkCommentBean except the values copied into it.
        CommentBean commentBean = new CommentBean();
        commentBean.setId(bean.getId());
        commentBean.setContent(bean.getContent());
        commentBean.setLike_count(bean.getLikes_count());
        commentBean.setIs_liked(bean.isIs_liked());
        commentBean.setCan_delete(bean.isCan_delete());
        // Turned into epoch milliseconds by parseCreatedAt, which gives 0 for an empty or
        // unparseable time.
        commentBean.setCreated_at(parseCreatedAt(bean.getCreated_at()));

        CommentUserBean user = bean.getUser();
        // With no user object the user fields, is_author and is_self keep whatever defaults
        // CommentBean gives them.
        if (null != user) {
            commentBean.setUser_id(user.getId());
            commentBean.setUser_name(user.getName());
            commentBean.setUser_avatar(user.getAvatar_url());
            // The > 0 guard stops an item with user id 0 from matching a workAuthorId of 0 and
            // being flagged as author.
            commentBean.setIs_author(user.getId() > 0 && user.getId() == workAuthorId);
            // currentUserId is 0 when nobody is logged in, so no item is marked as the viewer's
            // own then.
            commentBean.setIs_self(currentUserId > 0 && user.getId() == currentUserId);
        }

        if (null != bean.getReply_to_user()) {
            commentBean.setReply_to_name(bean.getReply_to_user().getName());
        }

        // replies is always a non-null list, empty when there is no preview, so views can iterate
        // without a null check.
        List<CommentBean> replies = new ArrayList<>();
        if (null != bean.getReply_preview()) {
            for (WorkCommentBean childBean : bean.getReply_preview()) {
                // 跳过空回复（无 id/无 content/无 user），不然会渲染成一行空文字
                if (isBlankComment(childBean)) continue;
                replies.add(mapToComment(childBean, workAuthorId, currentUserId));
            }
        }
        commentBean.setReplies(replies);
        // reply_total is the server's count, so it can be larger than replies.size(), which holds
        // only the preview.
        commentBean.setReply_total(bean.getReply_total());
        return commentBean;
    }

    /**
     * 获取当前登录用户 id，用于本地对比 is_self。
     */
    private static int currentUserId() {
        UserInfoBean userInfoBean = Utils.getUserInfoBean();
        // Returns 0 when no user info is stored, and 0 never matches a user in mapToComment.
        return userInfoBean != null ? userInfoBean.getUser_id() : 0;
    }

    /**
     * 判断评论/回复是不是"空项"，若没有 id、没有 content、也没有 user 信息就视为空项。
     */
    private static boolean isBlankComment(WorkCommentBean bean) {
        // A null entry is always treated as blank.
        if (bean == null) return true;
        // An item counts as blank only when all three checks fail: id 0 with content "hi" is kept,
        // and id 0 with empty content but a user is kept.
        if (bean.getId() > 0) return false;
        if (!TextUtils.isEmpty(bean.getContent())) return false;
        return bean.getUser() == null;
    }

    /**
     * 判断异常响应是否是后端返回的"帖子已失效或被删除"提示。
     */
    private static boolean isWorkUnavailable(Throwable ex) {
        // Only HttpException carries a response body here; timeouts and other errors return false
        // and end in onFailure(null).
        if (!(ex instanceof HttpException)) return false;
        String result = ((HttpException) ex).getResult();
        if (TextUtils.isEmpty(result)) return false;
        try {
            // The error body is read as a BaseBean; a body that is not JSON of that shape throws,
            // is caught, and counts as not unavailable.
            BaseBean bean = JSON.parseObject(result, BaseBean.class);
            return bean != null && isWorkUnavailableMessage(bean.getMessage());
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * 判断业务错误文案是否是帖子失效提示。
     */
    private static boolean isWorkUnavailableMessage(String msg) {
        // A substring match, so a server message that adds text around the unavailable wording
        // still matches.
        return !TextUtils.isEmpty(msg) && msg.contains(WORK_UNAVAILABLE_MESSAGE);
    }

    /**
     * 统一解析服务端时间字符串。
     */
    private static long parseCreatedAt(String createdAt) {
        if (TextUtils.isEmpty(createdAt)) return 0;
        // The time string must follow the "yyyy-MM-dd HH:mm:ss" pattern; a null Date from
        // DateUtils is mapped to 0 just like an empty string.
        Date date = DateUtils.stringToDate(createdAt, "yyyy-MM-dd HH:mm:ss");
        return date != null ? date.getTime() : 0;
    }
}
