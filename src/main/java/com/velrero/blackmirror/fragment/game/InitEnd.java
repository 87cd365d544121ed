/*
 * Empty type that the page's "InitEnd" JSON is parsed into.
 */
package com.velrero.blackmirror.fragment.game;

class InitEnd {
    public InitEnd() {
    }
}
