package com.velrero.blackmirror.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrero.blackmirror.adapter.MessageNotifyAdapter;
import com.velrero.blackmirror.bean.MessageNotifyBean;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.CommentInputFilter;
import com.zhangxq.refreshlayout.QRefreshLayout;

import app.databinding.MessageNotificationBinding;

import java.util.ArrayList;
import java.util.HashMap;
import androidx.viewbinding.ViewBindings;

/**
 * 消息通知列表及消息评论回复
 */
public class MessageNotificationActivity extends BaseActivity<MessageNotificationBinding> {
    public static final int NO_ERROR_CODE;
    public final ArrayList<MessageNotifyBean> messages = new ArrayList<>();
    public MessageNotifyAdapter adapter;
    public int page = 1;
    public boolean hasMore = true;
    public boolean retryPending;

    public boolean loading = false;
    public boolean skipNextResume = true;
    public boolean atBottom = false;
    public MessageNotifyBean replyTarget;

    static {
        NO_ERROR_CODE = 0;
    }

    @Override
    public final MessageNotificationBinding getViewBinding() {
        View view = LayoutInflater.from(this).inflate(2131558466, null, false);
        int id;
        // Look up every required child view; the first missing one is reported below
        lookup:
        {
            id = 2131361928;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivBack == null) break lookup;
            id = 2131362343;
            EditText etReply = (EditText) ViewBindings.findChildViewById(view, id);
            if (etReply == null) break lookup;
            id = 2131362616;
            ImageView ivSend = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivSend == null) break lookup;
            id = 2131363143;
            RecyclerView rvMessages = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (rvMessages == null) break lookup;
            id = 2131363148;
            QRefreshLayout refreshLayout = (QRefreshLayout) ViewBindings.findChildViewById(view, id);
            if (refreshLayout == null) break lookup;
            id = 2131363154;
            LinearLayout llReplyBar = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llReplyBar == null) break lookup;
            id = 2131363155;
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) == null) break lookup;
            id = 2131363384;
            LinearLayout llInteraction = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llInteraction == null) break lookup;
            id = 2131363385;
            LinearLayout llFollow = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llFollow == null) break lookup;
            id = 2131363386;
            LinearLayout llAnalog = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llAnalog == null) break lookup;
            id = 2131363673;
            TextView tvInteractionCount = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvInteractionCount == null) break lookup;
            id = 2131363691;
            TextView tvEmpty = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvEmpty == null) break lookup;
            id = 2131363694;
            TextView tvNoMore = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvNoMore == null) break lookup;
            id = 2131363698;
            TextView tvFollowCount = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvFollowCount == null) break lookup;
            id = 2131363755;
            TextView tvReplyTo = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvReplyTo == null) break lookup;
            id = 2131363787;
            TextView tvAnalogCount = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvAnalogCount == null) break lookup;
            return new MessageNotificationBinding((LinearLayout) view, ivBack, etReply, ivSend, rvMessages,
                    refreshLayout, llReplyBar, llInteraction, llFollow, llAnalog, tvInteractionCount, tvEmpty,
                    tvNoMore, tvFollowCount, tvReplyTo, tvAnalogCount);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initWidget() {
        viewBinding.ivBack.setOnClickListener(new MessageNavClickListener(this, 0));
        viewBinding.llInteraction.setOnClickListener(new MessageNavClickListener(this, 1));
        viewBinding.llFollow.setOnClickListener(new MessageNavClickListener(this, 2));
        viewBinding.llAnalog.setOnClickListener(new MessageNavClickListener(this, 3));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        viewBinding.rvMessages.setLayoutManager(layoutManager);
        androidx.recyclerview.widget.DividerItemDecoration itemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(this, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(2131231447));
        viewBinding.rvMessages.addItemDecoration(itemDecoration);
        adapter = new MessageNotifyAdapter(this, messages);
        adapter.messageListener = new MessageNotificationListener(this);
        adapter.replyListener = new MessageNotificationListener(this);
        viewBinding.rvMessages.setAdapter(adapter);
        viewBinding.rvMessages.addOnScrollListener(new MessageNotificationActivity$1(this));

        UIUtils.setRefreshLayoutUI(viewBinding.refreshLayout, getResources());
        viewBinding.refreshLayout.setOnRefreshListener(new MessageNotificationListener(this));
        viewBinding.refreshLayout.setOnLoadListener(new MessageNotificationListener(this));
        RequestHelper.get(ServerUrl.Data.GetUserMessageCount, null, getToken(),
                new MessageNotificationActivity$2(this, this, false));
        loadMessages(false);
        viewBinding.ivSend.setOnClickListener(new MessageNavClickListener(this, 4));
        viewBinding.etReply.setRawInputType(InputType.TYPE_CLASS_TEXT);
        viewBinding.etReply.setImeOptions(EditorInfo.IME_ACTION_SEND);
        viewBinding.etReply.setOnEditorActionListener(new MessageReplyEditorListener(this));
        viewBinding.etReply.setFilters(new InputFilter[]{new CommentInputFilter(1)});
    }

    public static void updateBadge(MessageNotificationActivity activity, TextView badge, int count) {
        if (count <= 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    public final void clearReplyState() {
        replyTarget = null;
        viewBinding.llReplyBar.setVisibility(View.GONE);
        viewBinding.tvReplyTo.setText("");
        viewBinding.etReply.setText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(viewBinding.etReply.getWindowToken(), 0);
        }
    }

    public final void loadMessages(boolean isLoadMore) {
        if (loading || (isLoadMore && !hasMore)) {
            viewBinding.refreshLayout.setLoading(false);
            return;
        }
        loading = true;
        if (!isLoadMore) {
            page = 1;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        RequestHelper.get(ServerUrl.Data.GetUserReplayMessages, params, getToken(),
                new MessageNotificationActivity$3(this, this, false, isLoadMore));
    }

    public final void startReply(MessageNotifyBean bean) {
        if (bean == null || Utils.interceptIfGuest(this)) {
            return;
        }
        if (!bean.isReplyEnabled()) {
            ToastUtils.showMsg(getString(2131952532));
            return;
        }
        replyTarget = bean;
        viewBinding.llReplyBar.setVisibility(View.VISIBLE);
        viewBinding.tvReplyTo.setText(getString(2131952961, bean.getName()));
        viewBinding.etReply.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(viewBinding.etReply, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public final void refreshEmptyState() {
        viewBinding.tvEmpty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        viewBinding.refreshLayout.setLoadEnable(hasMore);
        viewBinding.rvMessages.post(new MessageScrollTask(this, 0));
    }

    public final void updateLoadMoreVisibility() {
        boolean showLoadMore = !hasMore && atBottom && !messages.isEmpty();
        viewBinding.tvNoMore.setVisibility(showLoadMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onBackPressed() {
        if (replyTarget != null) {
            clearReplyState();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (skipNextResume) { skipNextResume = false; return; }
        RequestHelper.get(ServerUrl.Data.GetUserMessageCount, null, getToken(),
                new MessageNotificationActivity$2(this, this, false));
    }
}
