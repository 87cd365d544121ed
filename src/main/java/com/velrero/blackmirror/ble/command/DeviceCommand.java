package com.velrero.blackmirror.ble.command;

/**
 * One command for the scale, bound to the connection session and address it was made for. kind is
 * the frame type (2 query, 3 write), code the command byte; a reply must carry both back.
 */
public final class DeviceCommand {
    public final long session;
    public final String address;
    public final int kind;
    public final int code;
    public final byte[] payload;
    /**
     * A negative value means no reply is awaited: the confirmed write completes the command.
     */
    public final long responseTimeoutMs;
    public final int maxRetries;
    public final int completionCode;
    public final BleCommand$ResponseValidator validator;

    public DeviceCommand(long session, String address, int kind, int code, byte[] payload,
                         long responseTimeoutMs, int maxRetries, int completionCode,
                         BleCommand$ResponseValidator validator) {
        this.session = session;
        this.address = address;
        this.kind = kind;
        this.code = code;
        this.payload = payload;
        this.responseTimeoutMs = responseTimeoutMs;
        this.maxRetries = maxRetries;
        this.completionCode = completionCode;
        this.validator = validator;
    }
}
