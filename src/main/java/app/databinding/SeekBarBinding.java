/*
 * Binds a LinearLayout root and its IndicatorSeekBar; getRoot returns the LinearLayout, while
 * callers reach the seek bar through its field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.warkiz.widget.IndicatorSeekBar;

public final class SeekBarBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final IndicatorSeekBar seekBar;

  public SeekBarBinding(LinearLayout rootView, IndicatorSeekBar seekBar) {
    this.rootView = rootView;
    this.seekBar = seekBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
