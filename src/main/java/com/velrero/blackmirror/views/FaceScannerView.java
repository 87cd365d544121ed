/*
 * Camera scanner view built on FaceScannerBaseView that holds a ResultHandler callback for string
 * results. onPreviewFrame has an empty body, so camera frames reaching this class are not examined
 * here.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.velrero.blackmirror.views.camera.FaceScannerBaseView;

public class FaceScannerView extends FaceScannerBaseView {
   private static final String TAG = "FaceScannerView";
   private FaceScannerView.ResultHandler mResultHandler;

   public FaceScannerView(Context context) {
      super(context);
   }

   public FaceScannerView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void onPreviewFrame(byte[] data, Camera camera) {
   }

   public void resumeCameraPreview(FaceScannerView.ResultHandler resultHandler) {
      // The handler is stored before super.resumeCameraPreview runs.
      this.mResultHandler = resultHandler;
      super.resumeCameraPreview();
   }

   public void setResultHandler(FaceScannerView.ResultHandler resultHandler) {
      this.mResultHandler = resultHandler;
   }

   public interface ResultHandler {
      void handleResult(String result);
   }
}
