/*
 * Turns a season JSON object into a GameConfiguration: each levelData item becomes a GameLevel
 * with its own colours, music and fence width, while top-level fields supply season, ticket count,
 * rank state and rank presentation. parseScore serves both levels and season, so a bad score only
 * blanks that field. Missing level or map ids throw IllegalArgumentException.
 */
package com.velrero.blackmirror.game.data

import com.alibaba.fastjson.JSONObject
import com.velrero.blackmirror.game.model.GamePresentationConfig
import java.util.Locale

/**
 * 将赛季 JSON 数据转换为游戏实体。
 */
internal object GameDataParser {

    @JvmStatic
    fun parseSeasonData(data: JSONObject): GameConfiguration {
        val levelArray = data.getJSONArray("levelData")
        // A missing levelData array gives an empty level list rather than an error.
        val levels = if (levelArray == null) {
            emptyList()
        } else {
            val list = ArrayList<GameLevel>(levelArray.size)
            // Each item is cast to JSONObject, so a non-object entry throws ClassCastException.
            levelArray.forEach { item ->
                val obj = item as JSONObject
                // levelId falls back to id; grade is upper-cased and kept only for C through SSS,
                // so "ss" becomes SS and "D" becomes null.
                val gameLevel = GameLevel(
                    id =   obj.getString("levelId") ?:  obj.getString("id") ?:  throw  IllegalArgumentException("Required value was null."),
                    mapId =   obj.getString("mapId") ?:  throw  IllegalArgumentException( "Required value was null."),
                    name = obj.getString("name") ?: "",
                    tip = obj.getString("tip") ?: "",
                    highScore = parseScore(obj),
                    grade = obj.getString("level")
                        ?.uppercase(Locale.ROOT)
                        ?.takeIf { grade -> grade in setOf("C", "B", "A", "S", "SS", "SSS") },

                    unlocked = obj.getBooleanValue("unlocked"),
                    thumbnail = obj.getString("thumbnail"),
                    mapVersion = obj.getString("version"),
                    presentation = GamePresentationConfig(
                        backgroundColor = obj.getString("backgroundColor"),
                        fenceColor = obj.getString("fenceColor"),
                        centerColor = obj.getString("centerColor"),
                        musicUrl = obj.getString("musicUrl")
                    ),
                    levelHalfWidthGrams = obj.getDouble("fenceWidth")
                )
                list.add(gameLevel)
            }
            list

        }
        // tickets reads number as a primitive int, so a missing value becomes 0, while
        // daysRemaining stays null when absent.
        return GameConfiguration(

            levels = levels,
            season= data.getString("season"),
            tickets= data.getIntValue("number"),
            highScore=parseScore(data),
            rankStatus=data.getString("rankStatus"),
            daysRemaining=data.getInteger("daysRemaining"),
            rankVersion=data.getString("rankVersion"),
            rankPresentation=GamePresentationConfig(
               backgroundColor=data.getString("rankBackgroundColor"),
                fenceColor=data.getString("rankFenceColor"),
                centerColor=data.getString("rankCenterColor"),
                musicUrl=data.getString("rankMusicUrl")
            ),
            rankInitialHalfWidthGrams=data.getDouble("rankFenceWidth")
        )
    }

    /** 解析分数；非数值、非有限值或负数时返回 null。 */
    @JvmStatic
    fun parseScore(obj: JSONObject): Double? {
        // Score is read as a string so numeric and text values both parse: "12.5" gives 12.5,
        // while "-1", "NaN" or "abc" give null.
        val raw = obj.getString("score") ?: return null
        val value = raw.toDoubleOrNull() ?: return null
        if (!value.isFinite() || value < 0.0) return null
        return value
    }



}
