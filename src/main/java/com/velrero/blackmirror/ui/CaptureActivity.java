/*
 * Scans a code and checks whether it is a QR code whose text contains "share" and ends in a
 * positive numeric id. If so, it fetches that brew record from the server and opens it in
 * BrewDataShowNewActivity. Any other non-null scan shows an invalid-code toast and closes the
 * screen. The server reply is handled in a callback, which closes the screen after opening the
 * record or showing an error.
 */
package com.velrero.blackmirror.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.bean.BrewDataDetailBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.config.ServerUrl;
import com.velrero.blackmirror.net.CallbackListener;
import com.velrero.blackmirror.net.RequestHelper;
import com.velrero.blackmirror.ui.data.BrewDataShowNewActivity;
import com.velrero.blackmirror.views.ToastDialog2;
import com.velrero.qrcode.QRCodeScanActivity;

import java.util.HashMap;

public class CaptureActivity extends QRCodeScanActivity {
    /**
     * parseId falls back to this value, and the caller's id > 0 check rejects it.
     */
    public static final int NO_ID = 0;
    public String scannedText;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(BaseApplication.wrapContext(newBase));
    }

    @Override
    public final void handleResult(Result rawResult) {
        // The parent's handling runs before any check below, even for a null result.
        super.handleResult(rawResult);
        // A null result is ignored: no toast is shown and the screen stays open.
        if (rawResult != null) {
            scannedText = rawResult.getText();
            LogUtils.logi("", "扫描结果：" + scannedText);
            if (TextUtils.isEmpty(scannedText)) {
                ToastDialog2.showForCurrent(R.string.invalid_qr_code_info);
                finish();
            } else if (rawResult.getBarcodeFormat().equals(BarcodeFormat.QR_CODE) && !TextUtils.isEmpty(scannedText) && scannedText.contains("share")) {
                // Shared brew links end with the numeric work id
                String identStr = scannedText.substring(scannedText.lastIndexOf("/") + 1);
                // For example, "a/share/1234" gives "1234". Text with no slash yields the whole
                // string, and a trailing slash yields "", which is rejected here.
                if (!TextUtils.isEmpty(identStr) && TextUtils.isDigitsOnly(identStr)) {
                    // Digits alone can still overflow an int: "99999999999" makes parseId return
                    // NO_ID.
                    int id = parseId(identStr);
                    // Zero ids such as "000" fail here, the same as the NO_ID fallback.
                    if (id > 0) {
                        HashMap params = new HashMap();
                        String token = SPUtils.getString(this, "token");
                        // The id is appended to WorkAction and sent with an empty parameter map
                        // and the token stored under "token".
                        RequestHelper.get(ServerUrl.Data.WorkAction + String.valueOf(id), params, token, new CallbackListener<BrewDataDetailBean>(this) {
                            @Override
                            public void onError(Throwable throwable, boolean isOnCallback) {
                                // Failures close the screen without the finishing check that
                                // onSuccess makes.
                                super.onError(throwable, isOnCallback);
                                ToastDialog2.showForCurrent(R.string.invalid_qr_code_info);
                                CaptureActivity.this.finish();
                            }

                            @Override
                            public void onSuccess(BrewDataDetailBean response) {
                                // A reply that arrives after the screen has closed is dropped, so
                                // nothing is started from a dead activity.
                                if (!CaptureActivity.this.isFinishing() && !CaptureActivity.this.isDestroyed()) {
                                    if (response != null && response.isSuccess()) {
                                        response.setId(id);
                                        BrewDataShowNewActivity.openWithBrewData(CaptureActivity.this, response);
                                        CaptureActivity.this.finish();
                                    } else {
                                        // Only this exact server message gets the not-found toast;
                                        // a null response or any other message gets the generic
                                        // one.
                                        if (response != null && "数据不存在".equals(response.getMessage())) {
                                            ToastDialog2.showForCurrent(R.string.qr_text_no_exist);
                                        } else {
                                            ToastDialog2.showForCurrent(R.string.invalid_qr_code_info);
                                        }
                                        CaptureActivity.this.finish();
                                    }
                                }
                            }
                        });
                    } else {
                        ToastDialog2.showForCurrent(R.string.invalid_qr_code_info);
                        finish();
                    }
                } else {
                    ToastDialog2.showForCurrent(R.string.invalid_qr_code_info);
                    finish();
                }
            } else {
                ToastDialog2.showForCurrent(R.string.invalid_qr_code_info);
                finish();
            }
        }
    }

    /**
     * Returns NO_ID instead of throwing when the digits exceed the int range.
     */
    private static int parseId(String identStr) {
        try {
            return Integer.parseInt(identStr);
        } catch (NumberFormatException e) {
            return NO_ID;
        }
    }

}
