/*
 * LinearLayout that never measures taller than 400dp, or the parent's limit if that is smaller.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DialogMaxHeightLinearLayout extends LinearLayout {
   public DialogMaxHeightLinearLayout(Context context) {
      super(context);
   }

   public DialogMaxHeightLinearLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public DialogMaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // For example, a density of 2.5 gives a cap of 1000px.
      int maxHeight = Math.round(this.getResources().getDisplayMetrics().density * 400.0F);
      int height;
      if (MeasureSpec.getMode(heightMeasureSpec) != 0) {
         height = Math.min(MeasureSpec.getSize(heightMeasureSpec), maxHeight);
      } else {
         height = maxHeight;
      }

      // Always passed as AT_MOST, so an EXACTLY spec from the parent becomes a ceiling and the
      // layout may come out shorter. An UNSPECIFIED spec is capped at the 400dp value.
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, Integer.MIN_VALUE));
   }
}
