/*
 * A Runnable whose kind, fixed at construction, chooses what to do with the target and the integer
 * value. Kind 0 applies an audio focus change to a GameAudioController. Kinds 1 and 2 scroll a
 * help dialog or the leaderboard to a vertical offset. Kind 3 schedules a toast from a string
 * resource and finishes an activity. Kind 4 reports a font retrieval failure code. Any other kind
 * sets a side sheet's state. The target is cast to the type its kind expects, so pairing a kind
 * with the wrong target throws ClassCastException.
 */
package com.velrero.blackmirror.game.sound;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.velrero.blackmirror.common.UIUtils;
import com.velrero.blackmirror.game.ui.GameHelpDialog;
import com.velrero.blackmirror.game.ui.GameLeaderboardView;
import com.velrero.blackmirror.views.ToastDialog2;

import kotlin.jvm.internal.Ref;

public final class GameAudioTask implements Runnable {
   public final int kind;
   public final Object target;
   public final int value;

   public GameAudioTask(Object target, int value, int kind) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      int value = this.value;
      Object target = this.target;
      switch (this.kind) {
         case 0:
            {
               // Audio focus change: -3 duck, -2/-1 loss, 1 gain
               GameAudioController controller = (GameAudioController) target;
               // Once the controller is destroyed, every focus change is ignored;
               // GameAudioReleaseTask sets this flag during teardown.
               if (!controller.destroyed) {
                  if (value != -3) {
                     // The focus loss window is cleared on a loss and on an honoured gain, but
                     // left alone when ducking.
                     Ref.ObjectRef<Long> focusHelper = controller.focusLossWindow;
                     if (value != -2 && value != -1) {
                        // A gain is honoured only while the controller is not released and music
                        // is enabled; otherwise hasAudioFocus keeps its old value.
                        if (value == 1 && !controller.released && controller.musicEnabled) {
                           controller.hasAudioFocus = true;
                           controller.ducked = false;
                           focusHelper.element = null;
                           // Music fades back in only when the controller's playing flag is set.
                           if (controller.playing) {
                              controller.fadeMusic(0.45F, 800L);
                           }
                        }
                     } else {
                        controller.hasAudioFocus = false;
                        focusHelper.element = null;
                        // Any running fade is stopped before the volume is forced to zero below,
                        // so the fade cannot change it afterwards.
                        ValueAnimator animator = controller.fadeAnimator;
                        if (animator != null) {
                           animator.cancel();
                        }
                        controller.fadeAnimator = null;
                        MediaPlayer player = controller.musicPlayer;
                        if (player != null) {
                           try {
                              // isPlaying is asked only once the player has prepared, as
                              // musicReady shows.
                              if (controller.musicReady && player.isPlaying()) {
                                 player.pause();
                              }
                           } catch (Throwable ignored) {
                              // pausing is best effort; failures are ignored
                           }
                        }
                        // Both -1 and -2 pause the player and zero the stored volume. Unlike
                        // ducking, they also give up focus.
                        controller.musicVolume = 0.0F;
                        controller.applyVolume();
                     }
                  } else {
                     // Ducking only sets the flag and reapplies the volume; the player keeps
                     // playing and focus is kept.
                     controller.ducked = true;
                     controller.applyVolume();
                  }
               }
               return;
            }
         // value is the vertical scroll offset; x stays 0.
         case 1:
            ((ScrollView) ((GameHelpDialog) target).scrollView).scrollTo(0, value);
            return;
         case 2:
            ((GameLeaderboardView) target).getRankingScroll().scrollTo(0, value);
            return;
         case 3:
            {
               Activity activity = (Activity) target;
               // If the activity is already finishing or destroyed, both the toast and finish are
               // skipped, so a second run does nothing.
               if (!activity.isFinishing() && !activity.isDestroyed()) {
                  // value is a string resource id. The toast is scheduled 3000 ms from now on the
                  // uptime clock, and the activity finishes right after scheduling it.
                  ToastDialog2.scheduleToast(activity, 2131231247, UIUtils.getString(value), SystemClock.uptimeMillis() + 3000L, true);
                  activity.finish();
               }
               return;
            }
         // value is passed through unchanged as the failure reason code.
         case 4:
            ((ResourcesCompat.FontCallback) target).onFontRetrievalFailed(value);
            return;
         default:
            {
               SideSheetBehavior behavior = (SideSheetBehavior) target;
               // The sheet's view and its settling are private to the library; setState settles the
               // laid-out sheet to the state, and with no view yet only records it.
               behavior.setState(value);
               return;
            }
      }
   }
}
