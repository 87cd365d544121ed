package com.velrero.blackmirror.common;

import java.util.List;

/**
 * List rules for brew data pages.
 */
public final class BrewDataHelper {
    private BrewDataHelper() {
    }

    /** Drops the entries a page cannot show (null records), in place. */
    public static void filterBlockData(List<?> list) {
        if (list == null) return;
        list.removeIf(item -> item == null);
    }
}
