package com.velrero.blackmirror.game.data;

import com.velrero.blackmirror.common.LogUtils;
import com.velrero.blackmirror.game.model.GameStartData;
import com.velrero.blackmirror.net.CallbackListener;

/**
 * Reply to the cheating report of one ranked start, sent without a loading dialog; the outcome is
 * only logged, failures by the base callback.
 */
public final class GameResultApi$reportCheating$1 extends CallbackListener<String> {
   private final GameStartData start;

   public GameResultApi$reportCheating$1(GameStartData start) {
      super(null, false);
      this.start = start;
   }

   @Override
   public void onSuccess(String result) {
      LogUtils.logi("PourGameResult", "cheating_reported entry=" + start.getEntryId());
   }
}
