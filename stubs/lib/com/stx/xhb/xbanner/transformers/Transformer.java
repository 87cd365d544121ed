// Stand-in for XBanner (com.stx.xhb.xbanner), not served by Maven Central: how a page change looks.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    /** The next page slides in from the side. */
    Default
}
