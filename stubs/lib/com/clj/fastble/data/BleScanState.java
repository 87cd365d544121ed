// Stand-in for FastBleLib (com.clj.fastble), not served by Maven Central: scan state.
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE, STATE_SCANNING
}
