package com.velrero.blackmirror.game.data

import com.alibaba.fastjson.JSONObject

class GameRankViewModel {
    companion object {
        /** Reads a finite, non-negative score; anything else counts as missing. */
        private fun parseScore(obj: JSONObject, key: String): Double? {
            val value = obj.getString(key)?.toDoubleOrNull() ?: return null
            // NaN, infinities and negative values count as missing, so they never reach an entry
            // or the player's own score.
            if (!value.isFinite() || value < 0.0) {
                return null
            }
            return value
        }

        /** Appends [next] to [previous], skipping entries whose id was already seen. */
        internal fun mergeEntries(previous: List<GameRankEntry>, next: List<GameRankEntry>): List<GameRankEntry> {
            val mutableSet: MutableSet<String> = HashSet<String>()
            val mutableList: MutableList<GameRankEntry> = ArrayList<GameRankEntry>()
            val elements: List<GameRankEntry> = previous + next
            for (entry in elements) {
                val id = entry.id
                // Entries without an id are always kept. For an id, the first copy wins, so an
                // entry from an earlier page beats a repeat on the next page.
                if (id == null || mutableSet.add(id)) {
                    mutableList.add(entry)
                }
            }
            return mutableList
        }

        internal fun parse(data: JSONObject): GameRankData {
            val jsonArray = data.getJSONArray("data")
            val entries: List<GameRankEntry> = if (jsonArray != null) {
                val mutableList: MutableList<GameRankEntry> = ArrayList<GameRankEntry>()
                for (item in jsonArray) {
                    val entry = (item as? JSONObject)?.let { obj ->
                        val rating = obj.getInteger("rating")?.takeIf { it > 0 } ?: return@let null
                        val name = obj.getString("name") ?: ""
                        val score = parseScore(obj, "score") ?: return@let null
                        val avatarUrl = obj.getString("avatar_url")
                        // A blank or whitespace-only id becomes null, so that entry skips
                        // deduplication.
                        val id = obj.getString("id")?.trim()?.takeIf { it.isNotEmpty() }
                        GameRankEntry(rating, name, score, avatarUrl, id)
                    }
                    if (entry != null) {
                        mutableList.add(entry)
                    }
                }
                mutableList
            } else {
                emptyList()
            }
            val page = data.getInteger("current_page")?.takeIf { it > 0 }
            val pageSize = data.getInteger("per_page")?.takeIf { it > 0 }
            // Counts raw items, including ones that were skipped above.
            val count = data.getJSONArray("data")?.size ?: 0
            val myRank = data.getInteger("my_rank")?.takeIf { it > 0 }
            val myName = data.getString("my_name")
            val myScore = parseScore(data, "my_score")
            val myGap = parseScore(data, "my_gap")
            // A full page means more may follow. With per_page 20, 20 raw items give true and 19
            // give false. A missing or non-positive page field always gives false.
            val hasMore = page != null && pageSize != null && count >= pageSize
            return GameRankData(entries, myRank, myName, myScore, myGap, page, pageSize, hasMore)
        }
    }
}
