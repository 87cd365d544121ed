package com.velrero.blackmirror.views.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Camera preview frame for scanner views: subclasses receive preview frames in onPreviewFrame;
 * resumeCameraPreview asks the attached camera for the next frame.
 */
public abstract class FaceScannerBaseView extends FrameLayout implements Camera.PreviewCallback {
   protected Camera camera;

   public FaceScannerBaseView(Context context) {
      super(context);
   }

   public FaceScannerBaseView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void resumeCameraPreview() {
      if (this.camera != null) {
         this.camera.setOneShotPreviewCallback(this);
      }
   }
}
