/*
 * Wraps a seek bar layout and exposes its IndicatorSeekBar to callers. Construction inflates the
 * layout, checks that the seek bar, ruler and both grinding labels exist, and adds the root to
 * this view. Only the root and the seek bar are kept in the binding.
 */
package com.velrero.blackmirror.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.databinding.SeekBarBinding;
import com.velrero.blackmirror.R;
import com.warkiz.widget.IndicatorSeekBar;

public class GrindingScaleView extends LinearLayout {
   private Activity activity;
   private SeekBarBinding viewBinding;

   public GrindingScaleView(Context context) {
      this(context, (AttributeSet)null);
   }

   public GrindingScaleView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Unlike DeviceStateView there is no edit-mode check, so the context must be an Activity
      // whenever this is constructed.
      this.activity = (Activity)context;
      this.initViews(context, attrs);
   }

   private void initViews(Context context, AttributeSet attrs) {
      View root = LayoutInflater.from(context).inflate(R.layout.seek_bar, this, false);
      int viewId = R.id.seek_bar;
      IndicatorSeekBar seekBar = (IndicatorSeekBar)ViewBindings.findChildViewById(root, viewId);
      if (seekBar != null) {
         viewId = R.id.seek_bar_ruler;
         // The ruler and the labels are only checked for presence. Because viewId is set just
         // before each lookup, a missing one throws with its own resource name.
         if ((RulerView)ViewBindings.findChildViewById(root, viewId) != null) {
            viewId = R.id.tv_grinding_max;
            if ((TextView)ViewBindings.findChildViewById(root, viewId) != null) {
               viewId = R.id.tv_grinding_min;
               if ((TextView)ViewBindings.findChildViewById(root, viewId) != null) {
                  this.viewBinding = new SeekBarBinding((LinearLayout)root, seekBar);
                  this.addView((View)root);
                  return;
               }
            }
         }
      }

      String resourceName = root.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public IndicatorSeekBar getIndicatorSeekBar() {
      // Returns the seek bar held by the binding that initViews built.
      return this.viewBinding.seekBar;
   }
}
