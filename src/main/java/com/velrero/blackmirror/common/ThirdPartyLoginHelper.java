/*
 * Drives social-platform sign-in for one Activity through the Umeng SDK. start checks that the
 * platform app is available and deletes any stored authorization. For DELETE_AUTH it then calls
 * deleteServerAccountData; otherwise it fetches the platform profile and posts it to the login
 * endpoint. On success it saves user info and the token, which also resets the
 * session-invalidation marker. It then either posts a LOGIN_SUCCESS event or opens HomeActivity,
 * and finishes the host activity. Configure it with the chainable setters before calling start;
 * SDK callbacks arrive later, so each one dismisses the loading dialog and rechecks the host
 * first.
 */
package com.velrero.blackmirror.common;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velrero.base.ToastDialog;
import com.velrero.blackmirror.bean.UserInfoBean;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.HomeActivity;
import com.velrero.blackmirror.views.LoadingDialog;
import com.velrero.blackmirror.views.ToastDialog2;
import com.velrero.share.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import com.velrero.blackmirror.bean.MessageBean;

public class ThirdPartyLoginHelper {

  private static final String TAG = "ThirdPartyLoginHelper";
  private boolean isBackHome = true;
  private String unionid;
  private Activity context;
  private LoadingDialog loadingDialog;
  /**
   * Chooses the SDK platform and the branch in start; it must be set before start.
   */
  private SHARE_MEDIA mediaType;
  private OnResultListener resultListener;
  /**
   * True posts a LOGIN_SUCCESS event instead of opening HomeActivity; the host activity is
   * finished in both cases.
   */
  private boolean stayOnCurrentPage;
  /**
   * Only DELETE_AUTH changes the flow; every other value continues to the profile fetch and server
   * login.
   */
  private int functionType = FUNCTION_TYPE.THIRDPARTY_LOGIN;

  public ThirdPartyLoginHelper(Activity context) {
    this.context = context;
  }

  /**
   * First step after start. onStart shows the loading dialog, every other callback dismisses it,
   * and only onComplete continues the chain.
   */
  private void deleteAuthMediaData() {
    if (isHostInactive()) return;
    UMShareAPI.get(context)
        .deleteOauth(
            context,
            mediaType,
            new UMAuthListener() {
              @Override
              public void onCancel(SHARE_MEDIA platform, int action) {
                dismissLoading(ThirdPartyLoginHelper.this);
              }

              @Override
              public void onComplete(
                  SHARE_MEDIA platform, int action, Map<String, String> data) {
                dismissLoading(ThirdPartyLoginHelper.this);
                // The host may have finished while the SDK screen was showing, so it is checked
                // again before continuing.
                if (isHostInactive()) return;
                if (getFunctionType(ThirdPartyLoginHelper.this)
                    == FUNCTION_TYPE.DELETE_AUTH) {
                  deleteServerAccount(ThirdPartyLoginHelper.this);
                } else {
                  loadAuthDetail(ThirdPartyLoginHelper.this);
                }
              }

              @Override
              public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                dismissLoading(ThirdPartyLoginHelper.this);
                if (!TextUtils.isEmpty(t.getMessage())) {
                  LogUtils.loge(ThirdPartyLoginHelper.getTag(), t.getMessage());
                }
              }

              @Override
              public void onStart(SHARE_MEDIA platform) {
                showLoading(ThirdPartyLoginHelper.this);
              }
            });
  }

  /**
   * True for a null, finishing or destroyed activity; every SDK call and the dialog show are
   * guarded by it.
   */
  private boolean isHostInactive() {
    return context == null || context.isFinishing() || context.isDestroyed();
  }

  private void deleteServerAccountData() {
    if (TextUtils.isEmpty(unionid)) {}
  }

  /**
   * The field is set to null only after a showing dialog is dismissed; any exception is printed
   * and swallowed.
   */
  private void dismissLoadingDialog() {
    try {
      if (loadingDialog != null && loadingDialog.isShowing()) {
        loadingDialog.dismiss();
        loadingDialog = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches the profile map for mediaType, which onComplete passes to loginOrBindAuth.
   */
  private void loadAuthDataDetail() {
    if (isHostInactive()) return;
    UMShareAPI.get(context)
        .getPlatformInfo(
            context,
            mediaType,
            new UMAuthListener() {
              @Override
              public void onCancel(SHARE_MEDIA platform, int action) {
                dismissLoading(ThirdPartyLoginHelper.this);
              }

              @Override
              public void onComplete(
                  SHARE_MEDIA platform, int action, Map<String, String> data) {
                dismissLoading(ThirdPartyLoginHelper.this);
                if (isHostInactive()) return;
                loginOrBindAuth(data, platform);
              }

              @Override
              public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                dismissLoading(ThirdPartyLoginHelper.this);
                LogUtils.loge(
                    ThirdPartyLoginHelper.getTag(), "getPlatformInfo error: " + t.getMessage());
                if (!TextUtils.isEmpty(t.getMessage())) {}
              }

              @Override
              public void onStart(SHARE_MEDIA platform) {
                showLoading(ThirdPartyLoginHelper.this);
              }
            });
  }

  /**
   * Runs the SDK's authorization step and then continues to the profile fetch on completion.
   */
  private void loadThirdLogin() {
    if (isHostInactive()) return;
    UMShareAPI.get(context)
        .doOauthVerify(
            context,
            mediaType,
            new UMAuthListener() {
              @Override
              public void onCancel(SHARE_MEDIA platform, int action) {
                dismissLoading(ThirdPartyLoginHelper.this);
              }

              @Override
              public void onComplete(
                  SHARE_MEDIA platform, int action, Map<String, String> data) {
                dismissLoading(ThirdPartyLoginHelper.this);
                if (isHostInactive()) return;
                loadAuthDetail(ThirdPartyLoginHelper.this);
              }

              @Override
              public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                dismissLoading(ThirdPartyLoginHelper.this);
              }

              @Override
              public void onStart(SHARE_MEDIA platform) {
                showLoading(ThirdPartyLoginHelper.this);
              }
            });
  }

  /**
   * Builds the login body from the SDK profile. A missing icon is sent as "empty_url"; for
   * example, a WeChat map with name "A" and no iconurl gives avatar_url "empty_url" plus openId,
   * unionId and client "weChatApp".
   */
  private void loginOrBindAuth(Map<String, String> data, SHARE_MEDIA platform) {
    if (isHostInactive()) return;
    boolean weChat = platform.equals(SHARE_MEDIA.WEIXIN);
    HashMap<String, Object> params = new HashMap<>();
    String userNick = data.get("name");
    String iconUrl = data.get("iconurl");
    params.put("name", userNick);
    params.put("avatar_url", TextUtils.isEmpty(iconUrl) ? "empty_url" : iconUrl);
    if (weChat) {
      String openId = data.get("openid");
      String unionId = data.get("unionid");
      params.put("openId", openId);
      params.put("unionId", unionId);
      params.put("client", "weChatApp");
    } else {
      params.put("facebook_id", data.get("uid"));
      params.put("client", "facebook");
    }
    for (String key : params.keySet()) {
      LogUtils.logi(TAG, "pramas: " + key + ": " + params.get(key));
    }
    RequestHelper.post(ServerUrl.User.PostUserLogin, params, new CallbackListener<UserInfoBean>(context) {
              @Override
              public void onError(Throwable throwable, boolean arg1) {
                if (isHostInactive()) return;
                // The host check comes first, so the base error handling is skipped once the
                // activity is gone.
                super.onError(throwable, arg1);
                LogUtils.loge(
                    ThirdPartyLoginHelper.getTag(), "login error: " + throwable.getMessage());
              }

              @Override
              public void onSuccess(UserInfoBean data) {
                if (isHostInactive()) return;
                if (data.isSuccess()) {
                  // The server's user_id and user_email are moved into id and email and then
                  // blanked, so the saved JSON carries them under id and email.
                  data.setId(data.getUser_id());
                  data.setEmail(data.getUser_email());
                  data.setUser_id(0);
                  data.setUser_email("");
                  ThirdPartyLoginHelper.this.setUserInfoBean(data);
                  // Saved after the user info; setToken also resets the session-invalidation
                  // marker.
                  ThirdPartyLoginHelper.this.setToken(data.getToken());
                  if (isStayOnCurrentPage(ThirdPartyLoginHelper.this)) {
                    EventBus.getDefault().post(new MessageBean("LOGIN_SUCCESS"));
                  } else {
                    HomeActivity.start2(ThirdPartyLoginHelper.getContext(ThirdPartyLoginHelper.this));
                  }
                  if (ThirdPartyLoginHelper.getContext(ThirdPartyLoginHelper.this) != null) {
                    ThirdPartyLoginHelper.getContext(ThirdPartyLoginHelper.this).finish();
                  }
                } else {
                  ToastDialog2.showCurrentMessage(data.getMessage());
                }
              }
            });
  }

  /**
   * The dialog is created once and reused until dismissLoadingDialog sets it to null.
   */
  private void showLoadingDialog() {
    if (isHostInactive()) return;
    if (loadingDialog == null) loadingDialog = new LoadingDialog(context);
    loadingDialog.show();
  }

  public ThirdPartyLoginHelper setCallBackListener(OnResultListener resultListener) {
    this.resultListener = resultListener;
    return this;
  }

  public ThirdPartyLoginHelper setFunctionType(int functionType) {
    this.functionType = functionType;
    return this;
  }

  public ThirdPartyLoginHelper setIsBackHome(boolean isBackHome) {
    this.isBackHome = isBackHome;
    return this;
  }

  public ThirdPartyLoginHelper setShareMediaType(SHARE_MEDIA mediaType) {
    this.mediaType = mediaType;
    return this;
  }

  public ThirdPartyLoginHelper setStayOnCurrentPage(boolean stayOnCurrentPage) {
    this.stayOnCurrentPage = stayOnCurrentPage;
    return this;
  }

  /**
   * The old token is read first so the change log records both values. onLoginSucceeded clears the
   * invalidation marker, so any pending device wipe from an earlier logout is skipped.
   */
  public void setToken(String value) {
    String oldToken = Utils.getToken();
    SPUtils.setString(context, "token", value);
    SessionInvalidationManager.onLoginSucceeded();
    AuthFailureLogger.logTokenChange(
        context,
        "set",
        "third_party_login",
        oldToken,
        value,
        null);
  }

  public ThirdPartyLoginHelper setUnionid(String unionid) {
    this.unionid = unionid;
    return this;
  }

  /**
   * A null bean stores an empty string rather than removing the key.
   */
  public void setUserInfoBean(UserInfoBean userLoginBean) {
    String value = "";
    if (userLoginBean != null) {
      value = JSON.toJSONString(userLoginBean);
    }
    SPUtils.setString(context, "userInfoBean", value);
  }

  /**
   * The QQ branch requires the Facebook app to be installed and shows a toast otherwise. WEIXIN
   * defers to ShareAppChecker, and other types skip the check. deleteAuthMediaData then starts the
   * chain.
   */
  public void start() {
    if (isHostInactive()) return;
    if (mediaType == SHARE_MEDIA.QQ) {
      boolean install = UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.FACEBOOK);
      if (!install) {
        ToastDialog.show(context, R.string.install_facebook);
      }
      if (!install) return;
    } else if (mediaType == SHARE_MEDIA.WEIXIN) {
      if (!com.velrero.share.ShareAppChecker.isWechatAvailable(context)) return;
    }
    deleteAuthMediaData();
  }

  private static void deleteServerAccount(ThirdPartyLoginHelper helper) {
    helper.deleteServerAccountData();
  }

  /**
   * Static helpers called from the anonymous SDK and network listeners with
   * ThirdPartyLoginHelper.this.
   */
  private static void dismissLoading(ThirdPartyLoginHelper helper) {
    helper.dismissLoadingDialog();
  }

  private static Activity getContext(ThirdPartyLoginHelper helper) {
    return helper.context;
  }

  private static int getFunctionType(ThirdPartyLoginHelper helper) {
    return helper.functionType;
  }

  private static String getTag() {
    return TAG;
  }

  private static boolean isStayOnCurrentPage(ThirdPartyLoginHelper helper) {
    return helper.stayOnCurrentPage;
  }

  private static void loadAuthDetail(ThirdPartyLoginHelper helper) {
    helper.loadAuthDataDetail();
  }

  private static void showLoading(ThirdPartyLoginHelper helper) {
    helper.showLoadingDialog();
  }

  /**
   * Values for setFunctionType; the shown flow only distinguishes DELETE_AUTH from the rest.
   */
  public interface FUNCTION_TYPE {
    int THIRDPARTY_LOGIN = 0;
    int DELETE_AUTH = 1;
    int BIND_AUTH = 2;
  }
}
