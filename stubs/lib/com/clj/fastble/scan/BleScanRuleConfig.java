/* Stand-in for FastBle (com.clj.fastble, not served by Maven Central): the scanner (BleScanner, BleScanPresenter, BleScanRuleConfig) and BleLog, added to the libstubs stand-in; only what the app calls, shaped after the library. */
package com.clj.fastble.scan;

import java.util.UUID;

public class BleScanRuleConfig {
    private UUID[] mServiceUuids = null;
    private long mScanTimeOut = 10000L;

    public UUID[] getServiceUuids() { return mServiceUuids; }
    public long getScanTimeOut() { return mScanTimeOut; }

    public static class Builder {
        private UUID[] mServiceUuids = null;
        private long mTimeOut = 10000L;

        public Builder setServiceUuids(UUID[] uuids) { mServiceUuids = uuids; return this; }
        public Builder setScanTimeOut(long timeOut) { mTimeOut = timeOut; return this; }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.mServiceUuids = mServiceUuids;
            config.mScanTimeOut = mTimeOut;
            return config;
        }
    }
}
