/*
 * Level definition with an id, a name, a type, a Time of 5000, and one-element curve lists for the
 * upper, target and lower bounds.
 */
package com.velrero.blackmirror.fragment.game;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class Level {
    public Level() {
        // Each instance builds its own lists and wraps them as read-only, so adding to them throws
        // UnsupportedOperationException.
        UpperCurveList = Collections.<Curve>unmodifiableList(Arrays.asList(new Curve()));
        TargetCurveList = Collections.<Curve>unmodifiableList(Arrays.asList(new Curve()));
        LowerCurveList = Collections.<Curve>unmodifiableList(Arrays.asList(new Curve()));
    }

    public Integer Id = 1;
    public String Name = "もぺもぺ";
    public LevelTypeEnum TypeEnum = LevelTypeEnum.CLevel;
    public List<Curve> UpperCurveList;
    public List<Curve> TargetCurveList;
    public List<Curve> LowerCurveList;
    public Integer Time = 5000;
}
