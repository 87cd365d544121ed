/*
 * Record of one played level: an id, a one-element curve list, a fitting degree of 0.15 and a
 * creation timestamp in epoch milliseconds.
 */
package com.velrero.blackmirror.fragment.game;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class PlayerLevel {
    public PlayerLevel() {
        CurveList = Collections.<Curve>unmodifiableList(Arrays.asList(new Curve()));
        Timestamp = new Date().getTime();
    }

    public Integer Id = 1;
    public List<Curve> CurveList;
    public Float FittingDegree = 0.15f;

    public Long Timestamp;
}
