/*
 * ScrollView whose height is capped at 256dp or the parent's limit, whichever is smaller, so a
 * longer dialog message scrolls inside it instead of making the view taller.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class DialogMessageScrollView extends ScrollView {
   private static final int MAX_HEIGHT_DP = 256;

   public DialogMessageScrollView(Context context) {
      super(context);
   }

   public DialogMessageScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public DialogMessageScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // E.g. density 3 gives 768px.
      int maxHeight = Math.round(this.getResources().getDisplayMetrics().density * MAX_HEIGHT_DP);
      // The parent's height limit applies when it is smaller than the cap.
      if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
         maxHeight = Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec));
      }
      // AT_MOST lets short messages wrap to their own height. An EXACTLY parent spec also becomes
      // a ceiling, and an UNSPECIFIED one gets the 256dp cap.
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
   }
}
