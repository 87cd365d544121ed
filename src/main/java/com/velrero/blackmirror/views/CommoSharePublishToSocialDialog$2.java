/*
 * Receives the finished QR code and shows the bitmap in the outer dialog's qrCodeImage view. A
 * null bitmap leaves the image unchanged, and the url is not used.
 */
package com.velrero.blackmirror.views;

import android.graphics.Bitmap;

import com.velrero.qrcode.QRCodeCreator;

class CommoSharePublishToSocialDialog$2 implements QRCodeCreator.QRCodeCreateFinishHandler {
        final CommonSharePublishDialog this$0;

        public CommoSharePublishToSocialDialog$2(CommonSharePublishDialog this$0) {
            this.this$0 = this$0;
        }

        @Override
        public void onQRCodeCreate(Bitmap bitmap, String url) {
            if (bitmap != null) {
                this.this$0.binding.qrCodeImage.setImageBitmap(bitmap);
            }
        }
    }
