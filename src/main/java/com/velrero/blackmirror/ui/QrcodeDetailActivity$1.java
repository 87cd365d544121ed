package com.velrero.blackmirror.ui;

import android.graphics.Bitmap;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.permission.base.IPermission;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.views.ToastDialog2;

import java.util.List;

/**
 * Answer to the storage permission request of the QR code screen: with nothing denied the QR card
 * (llMain) is saved to the pictures folder; any denial shows the no-storage-permission toast.
 */
final class QrcodeDetailActivity$1 implements OnPermissionCallback {
    final QrcodeDetailActivity activity;

    QrcodeDetailActivity$1(QrcodeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
        if (!deniedList.isEmpty()) {
            ToastDialog2.showResource(activity, R.string.str_no_storage_permission);
            return;
        }
        Bitmap bitmap = Utils.getBitmapFromView(activity.viewBinding.llMain);
        if (bitmap == null) {
            LogUtils.loge(activity.TAG, "无法获取图片内容");
            return;
        }
        // The millisecond timestamp gives repeated saves different file names.
        Utils.saveBitmapToLocal(activity, bitmap, "coffeeco_qrcode_" + System.currentTimeMillis());
    }
}
