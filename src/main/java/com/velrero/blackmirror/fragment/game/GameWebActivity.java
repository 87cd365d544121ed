/*
 * Hosts a full-screen WebView that runs the game page and links it to the app in both directions.
 * The page calls Handle on the object exposed as "Android", passing a message name and a JSON
 * string. Replies and device updates go back through PublishEvent, which turns an event object
 * into JSON, base64-encodes it and calls the page's publishEvent function on the main thread.
 * Connection and speed changes arrive from EventBus in onMessageEvent and are forwarded the same
 * way. onCreate reads the start mode and registers for events, and onDestroy tears down the
 * WebView and unregisters.
 */
package com.velrero.blackmirror.fragment.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.MessageBean;
import com.velrero.blackmirror.bean.ScaleWeightBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.ui.BaseActivity;

import app.databinding.RelativeLayoutBinding;

import java.nio.charset.StandardCharsets;

import kotlin.io.encoding.Base64;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import androidx.viewbinding.ViewBindings;
import com.velrero.blackmirror.config.ApiConfig;

public class GameWebActivity extends BaseActivity<RelativeLayoutBinding> {
    WebView webView;
    /**
     * A value of 1 makes the page's WebInit handshake also send EnterMasterLevel; any other value,
     * including the default 0, does not.
     */
    private int goMaster;

    public static void start(Context context, int jin) {
        Intent intent = new Intent(context, GameWebActivity.class);
        intent.putExtra("goMaster", jin);
        context.startActivity(intent);
    }

    /**
     * 隐藏状态栏
     */
    private void setFullscreen() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initWidget() {
        setFullscreen();
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();//设置网页浏览的配置
        WebView.setWebContentsDebuggingEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);//是否使用JavaScript脚本
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true); //设置webview加载的页面的模式，缩放至屏幕的大小
        webSettings.setAllowFileAccessFromFileURLs(false); //禁止以file协议的方式访问File的本地资源
        webSettings.setAllowUniversalAccessFromFileURLs(false); //禁止从file协议url去访问其他协议的url
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//设置混合模式
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//使用js代码新开窗口
        webSettings.setSupportMultipleWindows(false);
        // Registered before loadUrl, so the page can reach the bridge as window.Android from the
        // first load.
        webView.addJavascriptInterface(new AndroidAndJSInterface(), "Android");

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        try {
            // The page path is appended directly to ApiConfig.baseUrl, so that value must end with
            // a slash.
            webView.loadUrl(ApiConfig.baseUrl + "game/index.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Methods called from page script run on a WebView background thread, not the UI thread, which
     * is why PublishEvent posts its work to the main looper.
     */
    public class AndroidAndJSInterface {


        @JavascriptInterface
        public void Handle(String message, String dataJson) {
            // Message names are matched exactly and are case-sensitive; unknown names fall through
            // without any effect, and a null name throws NullPointerException in the string
            // switch.
            switch (message) {
                case "WebInit":
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateDeviceStatus(true);
                        }
                    }, 300);
                    if (goMaster == 1) {
                        EnterMasterLevel enterMasterLevel = new EnterMasterLevel();
                        PublishEvent(enterMasterLevel);
                        LogUtils.log(TAG, "updateDeviceStatus: go master:" + true);
                    }
                    break;
                case "InitEnd":
                    // InitEnd is answered with a WebInit event whose InitReq holds the default
                    // player name, one level, volume 0.15 and one player-level record.
                    InitEnd initEnd = JSON.parseObject(dataJson, InitEnd.class);
                    WebInit initReq = new WebInit();
                    PublishEvent(initReq);
                    break;
                case "Exit":
                    // Finishing the activity leads to onDestroy, which runs the WebView teardown.
                    finish();
                    break;
                case "ReqMLevel":
                    ReqMLevel reqMLevel = JSON.parseObject(dataJson, ReqMLevel.class);
                    // A ReqMLevel request is answered with RefMLevel, which carries one MLevel
                    // with Time 120000, a one-entry total ranking and a current rank.
                    RefMLevel refMLevel = new RefMLevel();
                    PublishEvent(refMLevel);
                    break;
                case "RepScore":
                    RepScore repScore = JSON.parseObject(dataJson, RepScore.class);
                    break;
                case "SaveData":
                    SaveData saveData = JSON.parseObject(dataJson, SaveData.class);

                    break;
                case "Share":
                    Share share = JSON.parseObject(dataJson, Share.class);
                    break;
            }
        }
    }

    /**
     * The event name is the simple class name. For example, "class
     * com.velrero.blackmirror.fragment.game.WebInit" split on "." ends in "WebInit". Renaming an
     * event class changes the name the page receives.
     */
    public <T> void PublishEvent(T object) {
        try {
            // For a nested class the last segment keeps the outer class name, for example
            // "GameWebActivity$Foo", so the page would receive that whole string as the event
            // name.
            String[] clazz = object.getClass().toString().split("[.]");
            PublishEvent(clazz.length > 0
                    ? clazz[clazz.length - 1]
                    : "anonymous", object
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void PublishEvent(String eventName, T msg) {
        try {
            // fastjson writes the public fields under their own names, so the page sees keys such
            // as "State" or "InitReqData" exactly as spelled.
            PublishEvent(eventName, JSON.toJSONString(msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void PublishEvent(final String eventName, final String msgJson) {
        try {
            // Base64 of the UTF-8 bytes leaves only letters, digits, +, / and =, so quotes,
            // backslashes or non-ASCII text in the JSON cannot break the javascript: URL built
            // below.
            final byte[] data = msgJson.getBytes(StandardCharsets.UTF_8);
            final String base64Msg = Base64.Default.encode(data, 0, data.length);
            // A new main-looper Handler is made for each event, so calls from the bridge thread or
            // any other thread touch the WebView only on the UI thread, as WebView requires.
            Handler mainHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // The event name is inserted without escaping, so it must not contain a
                        // double quote; class simple names meet this.
                        String loadUrl = "javascript:publishEvent(\"" + eventName + "\",\"" + base64Msg + "\")";
                        // If onDestroy has already set webView to null, the NullPointerException
                        // raised here is caught and logged.
                        webView.loadUrl(loadUrl);
                        LogUtils.logi("WebActivity", "publish: " + loadUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            mainHandler.sendMessage(Message.obtain(mainHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is absent, so only an explicit 1 turns on master mode.
        goMaster = getIntent().getIntExtra("goMaster", 0);
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.removeJavascriptInterface("Android");
            webView.loadUrl("about:blank");
            webView.onPause();
            // WebView.destroy is meant for a view already removed from the view hierarchy, so the
            // view is detached from its parent first.
            ViewGroup viewGroup = ((ViewGroup) webView.getParent());
            if (viewGroup != null) {
                viewGroup.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageBean messageBean) {
        // A null event is ignored, but a null message string inside an event would throw at
        // equals.
        if (messageBean == null) {
            return;
        }
        String msg = messageBean.getMessage();
        if (msg.equals("UPDATE_DISCONNECT_DEVICE")) {//设备断开连接，刷新连接状态
            updateDeviceStatus(false);
        } else if (msg.equals("UPDATE_CONNECT_DEVICE")) {
            updateDeviceStatus(true);//设备已连接，刷新连接状态
        } else if (msg.equals("update_weight")) {
            // When the weight-unit setting is 1 the speed goes through Utils.ozToGram before it is
            // sent; otherwise it is sent unchanged.
            float speed = ((ScaleWeightBean) messageBean.getData()).getSpeed();
            updateSpeed(Utils.getWeightUnit() == 1 ? Utils.ozToGram(speed) : speed);
        } else if (msg.equals("update water speed")) {
            // For this message the data must be a boxed Float; any other type throws
            // ClassCastException.
            updateSpeed((float) messageBean.getData());
        }
    }

    private void updateDeviceStatus(boolean state) {
        LogUtils.log(TAG, "updateDeviceStatus: " + state);
        DeviceStateRep deviceStateRep = new DeviceStateRep();
        // The state is sent as 1 for connected and 0 for disconnected; for example,
        // UPDATE_DISCONNECT_DEVICE sends DeviceStateRep with State 0.
        deviceStateRep.State = state ? 1 : 0;
        PublishEvent(deviceStateRep);
    }


    private void updateSpeed(float speed) {
        DeviceInputRep deviceInputRep = new DeviceInputRep(speed);
        PublishEvent(deviceInputRep);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setFullscreen();
        }
    }

    @Override
    public RelativeLayoutBinding getViewBinding() {
        View view = LayoutInflater.from(this).inflate(2131558459, null, false);
        // 布局中必须包含 webView
        if ((WebView) ViewBindings.findChildViewById(view, R.id.webView) == null) {
            String resourceName = view.getResources().getResourceName(R.id.webView);
            // Fails at inflation and names the missing resource, instead of leaving webView null
            // for later code.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new RelativeLayoutBinding((RelativeLayout) view);
    }
}
