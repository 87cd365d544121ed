/*
 * Holds two public defaults: Time of 300000 and G of 0.25.
 */
package com.velrero.blackmirror.fragment.game;

class Curve {
    public Integer Time = 300000;
    public Float G = 0.25f;

    public Curve() {
    }
}
