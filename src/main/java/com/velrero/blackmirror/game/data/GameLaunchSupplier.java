/*
 * A no-argument function whose kind, fixed at construction, picks what invoke returns. Kind 0
 * gives a new GameLaunchState, 3 the online status and 4 the app language code. Every other kind,
 * including negatives, gives the token.
 */
package com.velrero.blackmirror.game.data;

import com.velrero.blackmirror.common.NetworkMonitor;
import com.velrero.blackmirror.common.Utils;

import kotlin.jvm.functions.Function0;

public final class GameLaunchSupplier implements Function0 {
   public final int kind;

   public GameLaunchSupplier(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            // A fresh state is built on each call, so repeated invokes never share one.
            return new GameLaunchState();
         case 1:
            return Utils.getToken();
         case 2:
            return Utils.getToken();
         case 3:
            return NetworkMonitor.isOnline();
         case 4:
            return Utils.getAppLanguageCode();
         case 5:
            return Utils.getToken();
         default:
            return Utils.getToken();
      }
   }
}
