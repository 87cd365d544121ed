/*
 * Header strip showing the connected scale's name, battery level and sound icon, or a no-device
 * hint, with taps leading to the device scan screen. Battery readings are cached in static fields
 * shared by every instance and tagged with the connection session they came from, so a value from
 * an earlier session reads as 0. setDeviceState decides which parts are visible and refreshes the
 * battery from that cache, and onConfigChanged calls it with the stored device's name and
 * availability. The clickable flag gates every tap handler except onScanClick.
 */
package com.velrero.blackmirror.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.scale.connection.ScaleConnectionTracker;
import databinding.DeviceStateBinding;
import com.velrero.blackmirror.R;
import com.velrero.blackmirror.ble.BatteryInfoBean;
import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.common.SPUtils;
import com.velrero.blackmirror.common.Utils;
import com.velrero.blackmirror.ui.device.DeviceScanActivity;
import support.CommonUtils;

public class DeviceStateView extends LinearLayout {
   private static final String TAG = "DeviceStateView";
   /**
    * Shared by all instances; this is the session the cached percent belongs to, and it stays -1
    * until a reading is cached.
    */
   private static long batterySessionId = -1L;
   private static int batteryPercent;
   private DeviceStateBinding viewBinding;
   private Activity activity;
   /**
    * This view's own navigation flag. setClickable stores it here without calling super, so the
    * base View's clickable state is untouched.
    */
   private boolean clickable = true;

   public DeviceStateView(Context context) {
      this(context, (AttributeSet)null);
   }

   public DeviceStateView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // In edit mode the cast is skipped and activity stays null; otherwise the context must be an
      // Activity or the cast throws.
      if (!this.isInEditMode()) {
         this.activity = (Activity)context;
      }

      this.initViews(context, attrs);
   }

   /**
    * Static entry points that forward to the matching instance click handler.
    */
   public static void invokeBatteryIconClick(DeviceStateView stateView, View clickedView) {
      stateView.onBatteryIconClick(clickedView);
   }

   public static void invokeStateClick(DeviceStateView stateView, View clickedView) {
      stateView.onStateClick(clickedView);
   }

   public static void invokeScanClick(DeviceStateView stateView, View clickedView) {
      stateView.onScanClick(clickedView);
   }

   public static void invokeBatteryTextClick(DeviceStateView stateView, View clickedView) {
      stateView.onBatteryTextClick(clickedView);
   }

   public static void cacheBatteryInfo(BatteryInfoBean batteryInfo) {
      // A null reading leaves the cache untouched, so callers can pass null just to redisplay the
      // cached value.
      if (batteryInfo != null) {
         if (CommonUtils.isScaleAvailable()) {
            // Clamped to 0..100, so a reported 130 is stored as 100 and -5 as 0; the current
            // session id is recorded with it.
            batteryPercent = Math.max(0, Math.min(100, batteryInfo.percent));
            batterySessionId = ScaleConnectionTracker.currentSnapshot().sessionId;
         }

      }
   }

   public static int getCurrentBatteryPercent() {
      // Returns the cached percent only while the scale is connected and still in the session the
      // reading came from. After a reconnect under a new session it returns 0 until a fresh
      // reading is cached.
      return CommonUtils.isScaleConnected() && batterySessionId == ScaleConnectionTracker.currentSnapshot().sessionId ? batteryPercent : 0;
   }

   private void goToDeviceScan() {
      // When the flag is off, the tap is only logged and nothing is launched.
      if (this.clickable) {
         DeviceScanActivity.launch(this.activity);
      } else {
         LogUtils.log("DeviceStateView", "禁止跳转");
      }

   }

   private void initViews(Context context, AttributeSet attrs) {
      View root = LayoutInflater.from(context).inflate(R.layout.device_state, this, false);
      // viewId tracks the id just looked up, so the exception after the chain names the first
      // missing child.
      int viewId = R.id.device_state;
      LinearLayout stateLayout = (LinearLayout)ViewBindings.findChildViewById(root, viewId);
      if (stateLayout != null) {
         viewId = R.id.iv_battery;
         BatteryView batteryView = (BatteryView)ViewBindings.findChildViewById(root, viewId);
         if (batteryView != null) {
            viewId = R.id.rl_battery;
            RelativeLayout batteryLayout = (RelativeLayout)ViewBindings.findChildViewById(root, viewId);
            if (batteryLayout != null) {
               viewId = R.id.rl_name;
               FrameLayout nameLayout = (FrameLayout)ViewBindings.findChildViewById(root, viewId);
               if (nameLayout != null) {
                  viewId = R.id.scale_sound_state;
                  ImageView soundStateView = (ImageView)ViewBindings.findChildViewById(root, viewId);
                  if (soundStateView != null) {
                     LinearLayout rootLayout = (LinearLayout)root;
                     viewId = R.id.tv_battery;
                     TextView batteryText = (TextView)ViewBindings.findChildViewById(root, viewId);
                     if (batteryText != null) {
                        viewId = R.id.tv_battery_hint;
                        TextView batteryHintText = (TextView)ViewBindings.findChildViewById(root, viewId);
                        if (batteryHintText != null) {
                           viewId = R.id.tv_connect;
                           TextView connectText = (TextView)ViewBindings.findChildViewById(root, viewId);
                           if (connectText != null) {
                              viewId = R.id.tv_name;
                              TextView nameText = (TextView)ViewBindings.findChildViewById(root, viewId);
                              if (nameText != null) {
                                 viewId = R.id.tv_name_hint;
                                 TextView nameHintText = (TextView)ViewBindings.findChildViewById(root, viewId);
                                 if (nameHintText != null) {
                                    // The binding keeps the root plus six of the ten views looked
                                    // up; device_state, rl_name, tv_battery_hint and tv_connect
                                    // are only checked for presence.
                                    this.viewBinding = new DeviceStateBinding(rootLayout, batteryView, batteryLayout, soundStateView, batteryText, nameText, nameHintText);
                                    this.addView(rootLayout);
                                    // Each listener gets this view and an index: 0 for the name
                                    // hint, 1 for the name, 2 for the battery icon and 3 for the
                                    // battery text.
                                    this.viewBinding.tvNameHint.setOnClickListener(new DeviceStateClickListener(this, 0));
                                    this.viewBinding.tvName.setOnClickListener(new DeviceStateClickListener(this, 1));
                                    this.viewBinding.ivBattery.setOnClickListener(new DeviceStateClickListener(this, 2));
                                    this.viewBinding.tvBattery.setOnClickListener(new DeviceStateClickListener(this, 3));
                                    return;
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = root.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   void onScanClick(View view) {
      // Launches directly, ignoring the clickable flag that goToDeviceScan checks.
      DeviceScanActivity.launch(this.activity);
   }

   void onStateClick(View view) {
      this.goToDeviceScan();
   }

   void onBatteryIconClick(View view) {
      this.goToDeviceScan();
   }

   void onBatteryTextClick(View view) {
      this.goToDeviceScan();
   }

   @Override
   public boolean isClickable() {
      return this.clickable;
   }

   public void onConfigChanged() {
      if (Utils.getScaleDevice() != null) {
         // Availability is checked by the stored device's address; with no stored device the view
         // falls back to the no-device state.
         this.setDeviceState(CommonUtils.isDeviceAvailable(Utils.getScaleDevice().getDeviceAddress()), Utils.getScaleDevice().getDeviceName());
      } else {
         this.setDeviceState(false, "");
      }

   }

   @Override
   public void setClickable(boolean clickable) {
      this.clickable = clickable;
   }

   public void setDeviceState(boolean connected, String deviceName) {
      // Both the caller's flag and CommonUtils.isScaleAvailable must be true; otherwise the
      // no-device hint is shown and the battery row hidden.
      if (connected && CommonUtils.isScaleAvailable()) {
         this.viewBinding.tvName.setVisibility(0);
         // A null or empty name is formatted as the empty string, so the print_set_service text
         // never shows the word null.
         if (TextUtils.isEmpty(deviceName)) {
            this.viewBinding.tvName.setText(this.getContext().getString(R.string.print_set_service, ""));
         } else {
            this.viewBinding.tvName.setText(this.getContext().getString(R.string.print_set_service, deviceName));
         }

         this.viewBinding.tvNameHint.setVisibility(8);
         // The battery row is shown whenever this branch runs. Its icon and text appear only when
         // the scale is connected and in the Basic3 family, so the row can be visible with both
         // hidden.
         this.viewBinding.rlBattery.setVisibility(0);
         int scaleType = Utils.getScaleType();
         boolean showBattery = CommonUtils.isScaleConnected() && Utils.isBasic3FamilyScale();
         this.viewBinding.ivBattery.setVisibility(showBattery ? 0 : 8);
         TextView batteryText = this.viewBinding.tvBattery;
         byte batteryTextVisibility;
         if (showBattery) {
            batteryTextVisibility = 0;
         } else {
            batteryTextVisibility = 8;
         }

         batteryText.setVisibility(batteryTextVisibility);
         // Passing null keeps the cache and just re-reads it, so the shown percent follows the
         // current session.
         this.updateBatteryInfo((BatteryInfoBean)null);
         // Type 1 always gets a fixed sound icon, the same drawable updateDoubleScaleSound shows
         // when the stored state is not 1. Type 0 follows the stored state, and other types keep
         // whatever icon was set before.
         if (scaleType == 1) {
            this.viewBinding.scaleSoundState.setImageResource(2131231369);
         } else if (scaleType == 0) {
            this.updateDoubleScaleSound();
         }
      } else {
         this.viewBinding.tvName.setVisibility(8);
         this.viewBinding.tvNameHint.setVisibility(0);
         this.viewBinding.tvNameHint.setText(this.getContext().getString(R.string.def_no_device));
         this.viewBinding.rlBattery.setVisibility(8);
      }

   }

   public void updateBatteryInfo(BatteryInfoBean batteryInfo) {
      cacheBatteryInfo(batteryInfo);
      int percent = getCurrentBatteryPercent();
      // Text and icon come from the same value; for example, a cached 87 in the live session shows
      // 87%, and after a new session it shows 0%.
      this.viewBinding.tvBattery.setText(percent + "%");
      this.viewBinding.ivBattery.setPercent(percent);
   }

   public void updateDoubleScaleSound() {
      // A stored keySoundState of 1 selects the alternate icon; 0, the default of 0 when nothing
      // is stored, or any other value selects the standard one.
      if (SPUtils.getInt(this.getContext(), "keySoundState", 0) == 1) {
         this.viewBinding.scaleSoundState.setImageResource(2131231371);
      } else {
         this.viewBinding.scaleSoundState.setImageResource(2131231369);
      }

   }
}
