/*
 * Holds one Input float; the constructor overwrites its 0.15 default.
 */
package com.velrero.blackmirror.fragment.game;

class DeviceInputRep {

    public Float Input = 0.15f;

    public DeviceInputRep(float input) {
        Input = input;
    }
}
