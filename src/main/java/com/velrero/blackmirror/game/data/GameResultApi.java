package com.velrero.blackmirror.game.data;

import com.alibaba.fastjson.JSON;
import com.velrero.blackmirror.net.RequestHelper;

import java.util.LinkedHashMap;

import com.velrero.blackmirror.config.ApiConfig;
import kotlin.jvm.functions.Function1;

public final class GameResultApi {
   public static final GameResultApi instance = new GameResultApi();

   /**
    * Sends payload as JSON to api/v4/game/ plus path, with the token; the callback routes the
    * outcome to onSuccess or onError.
    */
   public static void post(String path, LinkedHashMap payload, String token, Function1 onSuccess, Function1 onError) {
      GameResultApi$post$callback$1 callback = new GameResultApi$post$callback$1(onError, onSuccess);
      RequestHelper.postJson(androidx.compose.foundation.lazy.grid.a_2.o(ApiConfig.baseUrl, "api/v4/game/", path),
              JSON.toJSONString(payload), token, false, callback);
   }
}
