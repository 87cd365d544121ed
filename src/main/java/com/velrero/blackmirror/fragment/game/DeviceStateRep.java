/*
 * Holds a single public State integer that starts at 1.
 */
package com.velrero.blackmirror.fragment.game;

class DeviceStateRep {

    public Integer State = 1;

    public DeviceStateRep() {
    }
}
