/*
 * Holds one ranking response: a list of rank entries, a separate entry for the current user, a
 * name and a round number, with plain getters and void setters. The @HttpResponse annotation tells
 * xUtils to build it from a response through JsonResponseParser.
 */
package com.velrero.blackmirror.bean;

import com.velrero.blackmirror.net.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GameMastersRankingBean extends BaseBean{

    private GameRankItemBean current_user_rank;
    private String name;
    /**
     * Stays null until set, so code that iterates it should check for null first.
     */
    private List<GameRankItemBean> rank_data;
    private int round_number;

    public GameRankItemBean getCurrent_user_rank() {
        return current_user_rank;
    }

    public String getName() {
        return name;
    }

    public List<GameRankItemBean> getRank_data() {
        return rank_data;
    }

    public int getRound_number() {
        return round_number;
    }

    public void setCurrent_user_rank(GameRankItemBean current_user_rank) {
        this.current_user_rank = current_user_rank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank_data(List<GameRankItemBean> rank_data) {
        this.rank_data = rank_data;
    }

    public void setRound_number(int round_number) {
        this.round_number = round_number;
    }
}
