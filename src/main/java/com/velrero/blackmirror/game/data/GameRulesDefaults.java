/*
 * Holds one shared GameRules instance, built from the value 20 when the class loads.
 */
package com.velrero.blackmirror.game.data;

import com.velrero.blackmirror.game.model.GameRules;

public abstract class GameRulesDefaults {
   public static final GameRules defaultRules = new GameRules(20L);
}
