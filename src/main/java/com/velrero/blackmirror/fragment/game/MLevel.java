/*
 * Master-level data sent inside RefMLevel: a Time of 120000, a one-entry total ranking and the
 * current rank.
 */
package com.velrero.blackmirror.fragment.game;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class MLevel {
    public Integer Time = 120000;
    public MLevel() {
        TotalRankList = Collections.<RankData>unmodifiableList(Arrays.asList(new RankData()));
        CurrentRank = new RankData();
    }
    public List<RankData> TotalRankList;
    public RankData CurrentRank;
}
