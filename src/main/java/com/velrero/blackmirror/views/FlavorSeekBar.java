/*
 * Horizontal slider with eleven integer steps, 0 through 10, drawn as a rounded track, a filled
 * segment up to the current step, and a thumb drawable. The track is inset by half the 20dp thumb
 * on each side so the thumb fits at both ends, and touch handling and drawing map positions with
 * that same inset. User drags update progress and notify an OnProgressChangeListener, while
 * setProgress changes it silently.
 */
package com.velrero.blackmirror.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velrero.blackmirror.R;
import androidx.core.content.ContextCompat;

public class FlavorSeekBar extends View {
   private static final int MAX_PROGRESS = 10;
   private static final int THUMB_SIZE_DP = 20;
   private static final int TRACK_HEIGHT_DP = 4;
   private final Paint trackBackgroundPaint;
   private final Paint trackProgressPaint;
   private Drawable thumbDrawable;
   private int progress;
   private boolean tracking;
   private OnProgressChangeListener listener;

   public FlavorSeekBar(Context context) {
      this(context, (AttributeSet)null);
   }

   public FlavorSeekBar(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public FlavorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.progress = 0;
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded track edges.
      this.trackBackgroundPaint = new Paint(1);
      this.trackBackgroundPaint.setColor(Color.parseColor("#4B5563"));
      this.trackProgressPaint = new Paint(1);
      this.trackProgressPaint.setColor(Color.parseColor("#FF7A33"));
      // ContextCompat.getDrawable may return null; onDraw then skips the thumb.
      this.thumbDrawable = ContextCompat.getDrawable(context, R.drawable.common_slider);
   }

   private int dpToPx(float dp) {
      return Math.round(dp * this.getResources().getDisplayMetrics().density);
   }

   private void updateProgressFromEvent(MotionEvent event) {
      // The inset is half the 20dp thumb size and must match onDraw, so touches line up with the
      // drawn thumb.
      float trackStart = (float)this.dpToPx(20.0F) / 2.0F;
      float trackEnd = (float)this.getWidth() - trackStart;
      // A view no wider than the thumb has no usable track, and the division below would use a
      // zero or negative length.
      if (trackEnd <= trackStart) {
         return;
      }

      float touchX = Math.max(trackStart, Math.min(event.getX(), trackEnd));
      // For example, at width 300px and density 2 the inset is 20, so the track runs from 20 to
      // 280. A touch at x=150 gives 130/260*10 = 5, and x=10 is clamped to 20, giving 0.
      int rawProgress = Math.round((touchX - trackStart) / (trackEnd - trackStart) * 10.0F);
      int newProgress = Math.max(0, Math.min(rawProgress, 10));
      // Listeners hear only real changes, always with fromUser true; dragging within one step
      // sends nothing.
      if (newProgress != this.progress) {
         this.progress = newProgress;
         this.invalidate();
         if (this.listener != null) {
            this.listener.onProgressChanged(this, this.progress, true);
         }
      }

   }

   public int getProgress() {
      return this.progress;
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      float centerY = (float)this.getHeight() / 2.0F;
      float halfTrackHeight = (float)this.dpToPx(4.0F) / 2.0F;
      float trackStart = (float)this.dpToPx(20.0F) / 2.0F;
      float trackEnd = (float)this.getWidth() - trackStart;
      if (trackEnd <= trackStart) {
         return;
      }

      canvas.drawRoundRect(trackStart, centerY - halfTrackHeight, trackEnd, centerY + halfTrackHeight, halfTrackHeight, halfTrackHeight, this.trackBackgroundPaint);
      // Progress 0 draws no filled segment at all.
      if (this.progress > 0) {
         float progressEnd = trackStart + (trackEnd - trackStart) * (float)this.progress / 10.0F;
         canvas.drawRoundRect(trackStart, centerY - halfTrackHeight, progressEnd, centerY + halfTrackHeight, halfTrackHeight, halfTrackHeight, this.trackProgressPaint);
      }

      if (this.thumbDrawable != null) {
         // Uses the same mapping as the filled segment's end, so the thumb's centre sits on it; at
         // progress 10 in the example above it is at x=280.
         float thumbX = trackStart + (trackEnd - trackStart) * (float)this.progress / 10.0F;
         int thumbSize = this.dpToPx(20.0F);
         // Centre coordinates are truncated to int before the half size is applied.
         this.thumbDrawable.setBounds((int)thumbX - thumbSize / 2, (int)centerY - thumbSize / 2, (int)thumbX + thumbSize / 2, (int)centerY + thumbSize / 2);
         this.thumbDrawable.draw(canvas);
      }

   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int thumbSize = this.dpToPx(20.0F);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);
      int height;
      // 1073741824 is EXACTLY and Integer.MIN_VALUE is AT_MOST. An exact height is kept, AT_MOST
      // is clamped to the thumb size, and UNSPECIFIED gets exactly the thumb size.
      if (heightMode == 1073741824) {
         height = heightSize;
      } else if (heightMode != Integer.MIN_VALUE) {
         height = thumbSize;
      } else {
         height = Math.min(thumbSize, heightSize);
      }

      // Width always takes the spec's size, even when the mode is UNSPECIFIED, where that size may
      // be 0.
      this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Masked actions 0 (DOWN), 2 (MOVE), 1 (UP) and 3 (CANCEL) are consumed; anything else falls
      // back to View.
      int action = event.getActionMasked();
      if (action != 0) {
         if (action != 1) {
            if (action != 2) {
               if (action != 3) {
                  return super.onTouchEvent(event);
               }

               // Cancel ends tracking and still reports stop, but keeps the last progress without
               // reading the event position.
               this.tracking = false;
               if (this.listener != null) {
                  this.listener.onStopTrackingTouch(this);
               }

               return true;
            }

            // A move updates progress whether or not tracking began with a down event here.
            this.updateProgressFromEvent(event);
            return true;
         }

         // An up with no preceding down, or one after a cancel, is swallowed with no update,
         // callback or click.
         if (this.tracking) {
            this.updateProgressFromEvent(event);
            if (this.listener != null) {
               this.listener.onStopTrackingTouch(this);
            }

            this.tracking = false;
            // performClick fires only for a completed drag, after the stop callback.
            this.performClick();
         }

         return true;
      } else {
         // Start is reported before the first position update, so listeners see start, then
         // changes, then stop.
         this.tracking = true;
         if (this.listener != null) {
            this.listener.onStartTrackingTouch(this);
         }

         this.updateProgressFromEvent(event);
         return true;
      }
   }

   @Override
   public boolean performClick() {
      // Always reports the click as handled, whether or not a click listener ran.
      super.performClick();
      return true;
   }

   public void setOnProgressChangeListener(OnProgressChangeListener listener) {
      this.listener = listener;
   }

   public void setProgress(int progress) {
      // Clamped like touch input, so 15 becomes 10; no listener is called for these programmatic
      // changes.
      progress = Math.max(0, Math.min(progress, 10));
      if (this.progress != progress) {
         this.progress = progress;
         this.invalidate();
      }

   }

   public interface OnProgressChangeListener {
      void onProgressChanged(FlavorSeekBar seekBar, int progress, boolean fromUser);

      void onStartTrackingTouch(FlavorSeekBar seekBar);

      void onStopTrackingTouch(FlavorSeekBar seekBar);
   }
}
