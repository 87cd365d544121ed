/*
 * Initial game setup carried inside WebInit: a player name, one level, volume 0.15 and one
 * player-level record, with both lists wrapped as read-only.
 */
package com.velrero.blackmirror.fragment.game;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class InitReq {
    public String PlayerName = "MARENOL";
    public List<Level> LevelList = Collections.<Level>unmodifiableList(Arrays.asList(new Level()));
    public Float Volume = 0.15f;
    public List<PlayerLevel> PlayerLevelList = Collections.<PlayerLevel>unmodifiableList(Arrays.asList(new PlayerLevel()));

    public InitReq() {
    }
}
