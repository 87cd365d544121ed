/*
 * Routes a rank lobby click by kind: 0 goes to onTrophyClick, 1 to onTicketClick, and any other
 * kind to onChallengeClick. Each gets the stored action and the clicked view.
 */
package com.velrero.blackmirror.game.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class RankLobbyClickListener implements View.OnClickListener {
   public final int kind;
   public final Function0 action;

   public RankLobbyClickListener(Function0 action, int kind) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            GameRankLobbyView.onTrophyClick(this.action, view);
            return;
         case 1:
            GameRankLobbyView.onTicketClick(this.action, view);
            return;
         default:
            GameRankLobbyView.onChallengeClick(this.action, view);
            return;
      }
   }
}
