/*
 * Holds a Volume defaulting to 0.15 and a list of player levels built by the constructor.
 */
package com.velrero.blackmirror.fragment.game;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class GameStore {

    public Float Volume = 0.15f;

    public List<PlayerLevel> PlayerLevelList;

    public GameStore() {
        PlayerLevel[] playerLeveles = new PlayerLevel[1];
        for (int i = 0; i < 1; ++i) {
            playerLeveles[i] = new PlayerLevel();
        }
        // The list holds one new PlayerLevel and is unmodifiable, so add, remove or set throws
        // UnsupportedOperationException.
        PlayerLevelList = Collections.unmodifiableList(Arrays.asList(playerLeveles));
    }
}
