package com.velrero.blackmirror.ble;

public final class WriteResultBean {
    /**
     * Fields start as false and 0 until a caller sets them.
     */
    public boolean writeOk;
    public int status;
    public int powderWeight;
    public int sourceOpCode;
    /** The ratio switch byte of a command 4 reply; 1 or more means on. */
    public int ratioSwitch;

    @Override
    public final String toString() {
        return "{" +
                "writeOk=" + writeOk +
                ", status=" + status +
                ", powderWeight=" + powderWeight +
                ", sourceOpCode=" + sourceOpCode +
                '}';
    }
}
