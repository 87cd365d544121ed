/*
 * Shared click handler whose kind decides both how target and payload are cast and what a tap
 * does. Kinds 0 to 2 open a user profile built from a feed or follow bean, or show a toast when
 * flag says the user cannot be opened. Kind 3 runs a confirm callback and dismisses a
 * MessageDialog, in an order set by flag. Any other kind starts the user detail screen from a
 * BrewDataShowNewActivity. Because target and payload are untyped, each caller must pass the types
 * its kind expects, or the tap throws ClassCastException.
 */
package com.velrero.blackmirror.adapter;

import android.view.View;

import com.velrero.blackmirror.bean.BrewUserBean;
import com.velrero.blackmirror.bean.LikeFavoriteBean;
import com.velrero.blackmirror.bean.NewFollowBean;
import com.velrero.blackmirror.bean.SimulateReplayBean;
import com.velrero.blackmirror.common.ToastUtils;
import com.velrero.blackmirror.game.ui.MessageDialog;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;
import com.velrero.blackmirror.ui.data.BrewUserDetailActivity;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

public final class UserClickHandler implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public final boolean flag;

    public final Object payload;

    /**
     * General constructor: kind 0 or 2 expects a FeedAdapter, kind 1 a CellAndFollowAdapter, and
     * other kinds a BrewDataShowNewActivity.
     */
    public UserClickHandler(Object target, boolean flag, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object item = payload;
        boolean canValue = flag;
        Object that = target;
        switch (kind) {
            case 0: {
                FeedAdapter adapter = (FeedAdapter) that;
                if (!canValue) {
                    ToastUtils.showMsg(2131953200);
                } else {
                    LikeFavoriteBean bean = (LikeFavoriteBean) item;
                    // Only id, name and avatar URL are copied into the new BrewUserBean before it
                    // is passed to start3 with the adapter's context.
                    BrewUserBean user = new BrewUserBean();
                    user.setId(bean.getUserId());
                    user.setName(bean.getName());
                    user.setAvatar_url(bean.getAvatarUrl());
                    BrewUserDetailActivity.start3(adapter.inflateContext, user);
                }
                break;
            }
            case 1: {
                CellAndFollowAdapter adapter = (CellAndFollowAdapter) that;
                if (!canValue) {
                    ToastUtils.showMsg(2131953200);
                } else {
                    NewFollowBean bean = (NewFollowBean) item;
                    BrewUserBean user = new BrewUserBean();
                    user.setId(bean.getUserId());
                    user.setName(bean.getName());
                    user.setAvatar_url(bean.getAvatarUrl());
                    BrewUserDetailActivity.start3(adapter.inflateContext, user);
                }
                break;
            }
            case 2: {
                FeedAdapter adapter = (FeedAdapter) that;
                if (!canValue) {
                    ToastUtils.showMsg(2131953200);
                } else {
                    SimulateReplayBean bean = (SimulateReplayBean) item;
                    BrewUserBean user = new BrewUserBean();
                    user.setId(bean.getUserId());
                    user.setName(bean.getName());
                    user.setAvatar_url(bean.getAvatarUrl());
                    BrewUserDetailActivity.start3(adapter.inflateContext, user);
                }
                break;
            }
            case 3: {
                // Here target holds the callback and payload holds the dialog, as set by the
                // three-argument constructor.
                Function0 confirm = (Function0) that;
                MessageDialog dialog = (MessageDialog) item;
                // The flag decides whether the callback runs before or after the dialog closes
                if (canValue) {
                    confirm.invoke();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    confirm.invoke();
                }
                break;
            }
            default: {
                ConcurrentHashMap preloaded = BrewDataShowNewActivity.preloadedPayloads;
                BrewDataShowNewActivity activity = (BrewDataShowNewActivity) that;
                // A true flag passes null as the user; a false flag passes the payload cast to
                // BrewUserBean.
                BrewUserDetailActivity.start3(activity, canValue ? null : (BrewUserBean) item);
            }
        }
    }

    /**
     * Dialog constructor; it fixes kind 3, so confirmListener is stored in target and the dialog
     * in payload.
     */
    public UserClickHandler(boolean flag, Function0 confirmListener, MessageDialog dialog) {
        kind = 3;
        this.flag = flag;
        target = confirmListener;
        payload = dialog;
    }
}
