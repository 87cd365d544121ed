package com.velrero.blackmirror.game.data;

import com.alibaba.fastjson.JSON;
import com.velrero.blackmirror.net.RequestHelper;

import java.util.LinkedHashMap;

import com.velrero.blackmirror.config.ApiConfig;
import com.alibaba.fastjson.JSONObject;
import com.velrero.blackmirror.bean.BaseDataBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GameResultApi {
   public static final GameResultApi instance = new GameResultApi();

   /**
    * Sends payload as JSON to api/v4/game/ plus path, with the token; the callback routes the
    * reply through parse to complete.
    */
   public static void post(String path, LinkedHashMap payload, String token, Function1<? super GameDataStabilityMarker, Unit> complete,
                           Function1<? super BaseDataBean<JSONObject>, ? extends GameDataStabilityMarker> parse) {
      GameResultPostCallback callback = new GameResultPostCallback(complete, parse);
      RequestHelper.postJson(ApiConfig.baseUrl + "api/v4/game/" + path,
              JSON.toJSONString(payload), token, false, callback);
   }
}
