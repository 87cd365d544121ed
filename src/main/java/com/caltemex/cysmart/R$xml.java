/*
 * Holds file_paths as one int compile-time constant resource identifier.
 */
package com.caltemex.cysmart;

public final class R$xml {
    public static final int file_paths = 2132148224;

    private R$xml() {
    }
}
