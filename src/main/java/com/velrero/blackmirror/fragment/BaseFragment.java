/*
 * Base for view-binding fragments. onCreateView inflates the binding and calls initView, and
 * onViewCreated then calls onViewReady. It also holds shared helpers: a 60-second countdown that
 * forwards ticks to onTick, a reusable loading dialog, event-bus registration guarded by
 * isRegistered, and a list of cancelable requests. onAttach gives the arguments bundle the
 * context's class loader before handleArguments sees it. The countdown is cancelled in onDestroy.
 */
package com.velrero.blackmirror.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.views.LoadingDialog;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<T extends androidx.viewbinding.ViewBinding> extends Fragment {
    public CountDownTimer countDownTimer;
    /**
     * Cleared on the first onViewCreated; onViewReady runs on every view creation regardless.
     */
    public boolean firstLoad = true;
    public LoadingDialog loadingDialog;
    /**
     * Assigned in onCreateView before initView runs, so initView and onViewReady can use the
     * views.
     */
    public T binding;
    public final String simpleName = getClass().getSimpleName();
    /**
     * Filled by subclasses. cancelPendingRequests cancels every entry and then empties the list.
     */
    public final java.util.List<org.xutils.common.Callback.Cancelable> pendingRequests = new java.util.ArrayList<>();

    /**
     * Stops the timer and drops the reference. Afterwards startCountdown will build and start a new timer.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    public void dismissLoadingDialog() {
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
            // Nulling the field makes the next showLoadingDialog build a new dialog instead of
            // reshowing the dismissed one.
            loadingDialog = null;
        }
    }

    public androidx.fragment.app.FragmentActivity getHostActivity() {
        return getActivity();
    }

    /**
     * Cancels the requests a page registered in pendingRequests (for example when it is destroyed).
     */
    public void cancelPendingRequests() {
        for (org.xutils.common.Callback.Cancelable request : pendingRequests) {
            request.cancel();
        }
        pendingRequests.clear();
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public abstract androidx.viewbinding.ViewBinding getViewBinding(LayoutInflater layoutInflater);

    public final UserInfoBean getUserInfo() {
        // The stored value is a JSON string. A missing or empty value gives null rather than an
        // empty bean, so callers must check for null.
        String userInfo = SPUtils.getString(getContext(), "userInfoBean");
        if (!TextUtils.isEmpty(userInfo)) {
            return JSON.parseObject(userInfo, UserInfoBean.class);
        }
        return null;
    }

    /**
     * onAttach ignores the returned value, so returning false does not stop attachment.
     */
    public boolean handleArguments(Bundle bundle) {
        return true;
    }

    public void initView() {
    }

    public void onTick(long j6) {
    }

    public void onViewReady() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Lets parcelable arguments of app classes be unmarshalled with the app's class
            // loader.
            arguments.setClassLoader(context.getClassLoader());
        }
        handleArguments(arguments);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (bundle != null) {
            // The same class-loader step for saved state, done before the base class reads the
            // bundle.
            bundle.setClassLoader(getClass().getClassLoader());
        }
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Unchecked cast: getViewBinding must return the subclass's own binding type T, or a later
        // use of binding as T fails.
        binding = (T) getViewBinding(layoutInflater);
        initView();
        return binding.getRoot();
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Stopping the timer before destruction keeps its ticks from reaching onTick on a
        // destroyed fragment.
        cancelCountdown();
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (firstLoad) {
            firstLoad = false;
        }
        onViewReady();
    }

    public final void registerEventBus() {
        // EventBus rejects a subscriber that is already registered, so the check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void popStack() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.popBackStack();
        }
    }

    public final void startCountdown() {
        // Only one timer runs at a time: while one exists this does nothing. onFinish calls
        // cancelCountdown, which clears the field, so the next call starts a fresh 60-second run.
        if (countDownTimer == null) {
            // 60000 ms in total with a tick every 1000 ms, so onTick receives the remaining
            // milliseconds roughly once a second.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    BaseFragment.this.onTick(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    cancelCountdown();
                }
            };
            countDownTimer.start();
        }
    }

    public final void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public LoadingDialog showLoadingDialog() {
        // The same dialog instance is reused until dismissLoadingDialog clears it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
        return loadingDialog;
    }
}
