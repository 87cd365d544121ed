/*
 * Reply event for ReqMLevel; each instance carries a fresh MLevel.
 */
package com.velrero.blackmirror.fragment.game;

class RefMLevel {
    public RefMLevel() {
        MLevelData = new MLevel();
    }

    public MLevel MLevelData;
}
