/*
 * Connects the refresh layout's two callbacks to the leaderboard. a() triggers a refresh and c() a
 * load-more, each passing the stored callback to GameLeaderboardView.
 */
package com.velrero.blackmirror.game.ui;

import kotlin.jvm.functions.Function0;

public final class GameLeaderboardRefresh implements com.zhangxq.refreshlayout.e_2, com.zhangxq.refreshlayout.d {
   public final Function0 callback;

   public GameLeaderboardRefresh(Function0 callback) {
      this.callback = callback;
   }

   @Override
   public void a() {
      GameLeaderboardView.onRefreshTriggered(this.callback);
   }

   @Override
   public void c() {
      GameLeaderboardView.onLoadMoreTriggered(this.callback);
   }
}
