package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.velrero.blackmirror.views.BatteryView;

/**
 * Typed references to the views of the device_state layout (scale name, battery and sound state),
 * filled by DeviceStateView once every lookup has succeeded.
 */
public final class DeviceStateBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final BatteryView ivBattery;
  public final RelativeLayout rlBattery;
  public final ImageView scaleSoundState;
  public final TextView tvBattery;
  public final TextView tvName;
  public final TextView tvNameHint;

  public DeviceStateBinding(LinearLayout rootView, BatteryView ivBattery, RelativeLayout rlBattery,
      ImageView scaleSoundState, TextView tvBattery, TextView tvName, TextView tvNameHint) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.rlBattery = rlBattery;
    this.scaleSoundState = scaleSoundState;
    this.tvBattery = tvBattery;
    this.tvName = tvName;
    this.tvNameHint = tvNameHint;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
