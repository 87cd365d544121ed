/*
 * An empty class with only a no-argument constructor and no state.
 */
package com.velrero.blackmirror.fragment.game;

class EnterMasterLevel {

    public EnterMasterLevel() {
    }
}
