/*
 * Permission result callback for the outer share dialog. If any requested permission was denied,
 * it shows a toast from a string resource; when everything is granted, it does nothing.
 */
package com.velrero.blackmirror.views;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;

class CommoSharePublishToSocialDialog$1 implements OnPermissionCallback {
        final CommonSharePublishDialog this$0;

        public CommoSharePublishToSocialDialog$1(CommonSharePublishDialog this$0) {
            this.this$0 = this$0;
        }

        @Override
        public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
            if (!deniedList.isEmpty()) {
                ToastDialog2.showResource(this.this$0.getContext(), 2131952226);
            }
        }
    }
