/*
 * Score report type that the page's "RepScore" JSON is parsed into.
 */
package com.velrero.blackmirror.fragment.game;

class RepScore {
    public RepScore() {
        PLevelData = new PlayerLevel();
    }

    public PlayerLevel PLevelData;
}
