/*
 * Empty type that the page's "ReqMLevel" JSON is parsed into.
 */
package com.velrero.blackmirror.fragment.game;

class ReqMLevel {
    public ReqMLevel() {
    }
}
