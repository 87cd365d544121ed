/*
 * Base for fragments that own a view binding: onCreateView asks the subclass for the binding
 * through createBinding, runs initView, and returns the binding root; onViewCreated then runs
 * initData once per instance and onViewReady on every view creation. Arguments reach
 * parseArguments when the fragment attaches, so they are read before any view exists. Shared
 * helpers add a single 60-second countdown that onDestroy cancels, user info and token kept
 * through SPUtils, dp conversion and guarded EventBus registration.
 */
package com.velrero.blackmirror.fragment;

import androidx.viewbinding.ViewBinding;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.ScreenUtils;
import com.velrero.blackmirror.bean.UserInfoBean;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseViewBindingFragment<T extends ViewBinding> extends Fragment {
    protected final String tag = getClass().getSimpleName();
    /**
     * Cleared on the first onViewCreated and never reset, so a view recreated on the same instance
     * skips initData but still gets onViewReady.
     */
    protected boolean isFirstCreate = true;
    protected T binding;
    /**
     * At most one timer exists at a time; null means none is running and startCountDown may create
     * one.
     */
    private CountDownTimer countDownTimer;

    protected abstract T createBinding(LayoutInflater inflater);

    protected int dpToPx(float f) {
        return ScreenUtils.dp2px(getContext(), f);
    }

    protected void cancelCountDown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    protected void onCountDownTick(long j) {
    }

    protected void saveUserInfo(UserInfoBean userInfoBean) {
        // A null bean stores an empty string, which getUserInfo reads back as no user and returns
        // null.
        SPUtils.setString(getContext(), "userInfoBean", userInfoBean != null ? JSON.toJSONString(userInfoBean) : "");
    }

    protected UserInfoBean getUserInfo() {
        String json = SPUtils.getString(getContext(), "userInfoBean");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, UserInfoBean.class);
    }

    protected String getToken() {
        return SPUtils.getString(getContext(), "token");
    }

    protected void saveToken(String str) {
        SPUtils.setString(getContext(), "token", str);
    }

    protected boolean parseArguments(Bundle bundle) {
        // onAttach ignores the returned value.
        return true;
    }

    protected void onViewReady() {
    }

    protected void initView() {
    }

    public boolean isFullScreen() {
        return false;
    }

    protected void onCountDownFinish() {
        // Nulling the field lets a later startCountDown create a new timer, so overrides should
        // call super.
        this.countDownTimer = null;
    }

    protected void initData() {
    }

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void startCountDown() {
        // A call while a timer runs does nothing, so the countdown is neither restarted nor
        // doubled.
        if (this.countDownTimer == null) {
            // 60 second countdown ticking every second
            this.countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onFinish() {
                    BaseViewBindingFragment.this.onCountDownFinish();
                }

                @Override
                public void onTick(long j) {
                    // j is the milliseconds left, as CountDownTimer passes it, starting near 60000
                    // and falling by about 1000 per tick.
                    BaseViewBindingFragment.this.onCountDownTick(j);
                }
            }.start();
        }
    }

    protected void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        parseArguments(getArguments());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    @CallSuper
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // binding is assigned before initView runs, so initView overrides can already use its
        // views.
        this.binding = createBinding(layoutInflater);
        initView();
        return this.binding.getRoot();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        // Stops the timer so its callbacks stop reaching a fragment that is being destroyed.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.isFirstCreate) {
            this.isFirstCreate = false;
            initData();
        }
        onViewReady();
    }
}
