/*
 * One ranking row; Score defaults to Integer.MAX_VALUE, the largest int.
 */
package com.velrero.blackmirror.fragment.game;

class RankData {
    public Integer Rank = 1;
    public String PlayerName = "匿名者";
    public Integer Score = Integer.MAX_VALUE;

    public RankData() {
    }
}
