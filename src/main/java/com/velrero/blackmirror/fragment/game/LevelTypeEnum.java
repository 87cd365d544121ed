/*
 * Two level kinds; a new Level starts as CLevel.
 */
package com.velrero.blackmirror.fragment.game;

enum LevelTypeEnum {
    CLevel,
    MLevel
}
