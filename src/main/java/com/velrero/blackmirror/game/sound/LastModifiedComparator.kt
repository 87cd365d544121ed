/*
 * Orders files oldest first by modification time; a missing file reports 0 and sorts before all
 * others.
 */
package com.velrero.blackmirror.game.sound

import java.io.File
import java.util.Comparator

import kotlin.comparisons.compareValues

private class LastModifiedComparator : Comparator<File> {

    override fun compare(first: File, second: File): Int {
        return compareValues(first.lastModified(), second.lastModified())
    }

}
