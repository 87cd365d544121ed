/*
 * Shows the app's version and asks the server whether a newer one exists. initWidget writes the
 * version line, wires the content card's tap to an ActionClickListener and starts an automatic
 * check. checkUpdate sends one GET at a time, guarded by checking. Its callback either records
 * latestVersion and labels the status text, or falls back to resetUpdateState. The manualCheck
 * flag decides whether a result is also announced, by a toast or by opening the update URL; it is
 * raised by a manual call and cleared when the request finishes or is refused offline. onDestroy
 * cancels any request still held in updateRequest.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.AppVersionBean;
import com.velrero.blackmirror.common.AppUtils;
import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.config.ServerUrl$App;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.views.HeaderView;
import com.velrero.blackmirror.views.ToastDialog2;

import java.util.HashMap;

import org.xutils.common.Callback;

import app.databinding.CardBinding;
import androidx.viewbinding.ViewBindings;

public class AboutActivity extends BaseActivity<CardBinding> {

    /**
     * Convenience launcher; the caller's context starts the activity with a plain explicit intent
     * and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    public static final int DEFAULT_CODE = 0;
    /**
     * 是否正在检查更新
     */
    public boolean checking;
    /**
     * 是否正在进行的请求是手动检查
     */
    public boolean manualCheck;
    /**
     * 更新请求，用于退出时取消请求
     */
    public Callback.Cancelable updateRequest;
    /**
     * 服务端返回的最新版本
     */
    public @Nullable AppVersionBean.Data latestVersion;


    @Override
    public final androidx.viewbinding.ViewBinding getViewBinding() {
        // Inflates without a parent and looks the views up one by one; missingId always holds the
        // ID being checked, so the exception below names the first view that is absent.
        View view = LayoutInflater.from(this).inflate(2131558428, null, false);
        // 依次查找必需的视图，缺失时抛出异常
        int missingId = 2131362456;
        // The header and image views must exist but are not kept in the binding; only the root,
        // content layout, title text and value text are passed on.
        if ((HeaderView) ViewBindings.findChildViewById(view, 2131362456) != null) {
            missingId = 2131362620;
            if ((ImageView) ViewBindings.findChildViewById(view, 2131362620) != null) {
                missingId = 2131363170;
                RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131363170);
                if (contentLayout != null) {
                    missingId = 2131363487;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131363487);
                    if (titleText != null) {
                        missingId = 2131363726;
                        if ((TextView) ViewBindings.findChildViewById(view, 2131363726) != null) {
                            missingId = 2131363834;
                            TextView valueText = (TextView) ViewBindings.findChildViewById(view, 2131363834);
                            if (valueText != null) {
                                return new CardBinding((LinearLayout) view, contentLayout, titleText, valueText);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void initWidget() {
        // 获取版本信息
        String versionName = AppUtils.getVersionName(AboutActivity.this);
        // Example: version name "1.2.0" with code 120 gives the formatted version_is string
        // followed by " (120)".
        int versionCode = AppUtils.getVersionCode(AboutActivity.this);
        // 构建版本信息并展示
        String version = getString(R.string.version_is, versionName) + " (" + versionCode + ")";
        ((CardBinding) viewBinding).titleText.setText(version);
        // 检查更新
        ((CardBinding) viewBinding).contentLayout.setOnClickListener(new ActionClickListener(this, 2));
        // The first check is automatic, so no loading dialog appears and, unless a manual tap
        // raises manualCheck meanwhile, no result toast.
        checkUpdate(false);
    }


    /**
     * 检查是否有更新版本
     *
     */
    public final void checkUpdate(boolean isManual) {
        // 手动检查时记录状态并显示加载框
        manualCheck = manualCheck || isManual;
        // The dialog is shown even when a request is already running, so a manual tap during an
        // automatic check keeps the dialog up until that request's onFinished dismisses it.
        if (isManual) {
            showLoadingDialog();
        }
        // Only one request runs at a time; a second call just merges its manual flag into the
        // running one.
        if (checking) {
            return;
        }
        // 没网时直接按检查失败处理
        if (!NetworkMonitor.isOnline()) {
            // resetUpdateState runs while manualCheck is still set, so a manual tap still gets its
            // toast; the flag is cleared only afterwards, because no onFinished will follow.
            resetUpdateState();
            manualCheck = false;
            dismissLoadingDialog();
            return;
        }
        checking = true;

        HashMap params = new HashMap();
        // 平台（固定为 android）
        params.put("platform", "android");
        // 当前版本
        params.put("version_name", AppUtils.getVersionName(AboutActivity.this));

        // Kept so onDestroy can cancel a request that is still in flight.
        updateRequest = RequestHelper.get(ServerUrl$App.CheckUpdate, params, "", new CallbackListener<AppVersionBean>(this, false) {
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                super.onError(throwable, isOnCallback);
                // The activity may already be closing when the error arrives, and resetUpdateState
                // writes to views.
                if (!isFinishing() && !isDestroyed()) {
                    resetUpdateState();
                }

            }


            @Override
            public void onFinished() {
                super.onFinished();
                // Clearing checking re-opens checkUpdate. Clearing manualCheck stops a later
                // automatic check from announcing its result.
                checking = false;
                manualCheck = false;
                updateRequest = null;
                dismissLoadingDialog();
            }


            @Override
            public void onSuccess(AppVersionBean bean) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A null or invalid reply is treated like a failed check.
                if (bean == null || !bean.isValid()) {
                    resetUpdateState();
                    return;
                }
                // 记录服务端返回的最新版本，仅在有更新时记录
                boolean hasUpdate = Boolean.TRUE.equals(bean.getData().getHasUpdate());
                // Boolean.TRUE.equals treats a null hasUpdate as false, so latestVersion is set
                // only for an explicit true; otherwise it is reset to null.
                latestVersion = !hasUpdate ? null : bean.getData();

                ((CardBinding) viewBinding).valueText.setText(hasUpdate ? R.string.version_detect_new_version : R.string.version_current_newest);
                ((CardBinding) viewBinding).valueText.setTextColor(getColor(hasUpdate ? R.color.tint_unselected : R.color.tint_alter));

                // 只有手动检查时才提示结果
                if (manualCheck && isActivityResumed()) {
                    // A non-null latestVersion means an update was found, so a manual check opens
                    // its URL instead of showing a toast.
                    if (latestVersion != null) {
                        // 打开应用更新的url
                        AppUtils.openAppUpdateUrl(AboutActivity.this, bean.getData().getUpdateUrl());
                    } else {
                        ToastDialog2.showForCurrent(R.string.version_current_newest);
                    }
                }
            }
        });
    }


    /**
     * Shared fallback for offline, error and invalid-reply cases: it drops any stored version and
     * puts the status text back to its default string and colour.
     */
    public final void resetUpdateState() {
        latestVersion = null;
        ((CardBinding) viewBinding).valueText.setText(R.string.version_is_up_to_new_version);
        ((CardBinding) viewBinding).valueText.setTextColor(getColor(R.color.tint_alter));
        // 手动检查版本手动提示
        if (manualCheck && isActivityResumed()) {
            ToastDialog2.showForCurrent(R.string.version_is_up_to_new_version);
        }
    }


    @Override
    public final void onDestroy() {
        // Cancelling and clearing the handle before super.onDestroy keeps a late callback from
        // running against a destroyed screen.
        if (updateRequest != null) {
            updateRequest.cancel();
            updateRequest = null;
        }
        dismissLoadingDialog();
        super.onDestroy();
    }


}
