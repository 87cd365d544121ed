package com.velrero.blackmirror.common;

/**
 * Byte helpers for the scale and pot command frames (multi-byte values big-endian, as the frames
 * of BleCommands).
 */
public class ByteUtils {

    public static byte[] byteToBytes(byte value) {
        return new byte[]{value};
    }

    public static byte[] encodeByte(byte value) {
        return new byte[]{value};
    }

    public static byte[] encodeShort(short value) {
        return new byte[]{(byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF)};
    }

    public static byte[] mergeBytes(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] merged = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, merged, offset, part.length);
            offset += part.length;
        }
        return merged;
    }
}
