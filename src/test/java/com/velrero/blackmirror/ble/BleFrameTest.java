/*
 * Checks the byte layout of the newer scales' command frames: a fixed two-byte header, the frame
 * type, the command, a two-byte length, the payload, and a CRC over all the bytes before it.
 */
package com.velrero.blackmirror.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** The command frame of the newer scales: layout and CRC-16/Modbus (high byte first). */
public class BleFrameTest {
    @Test
    public void crcIsModbus() {
        // 0x4B37 is the standard check value of CRC-16/Modbus for the ASCII string "123456789".
        assertEquals(0x4B37, BleCommands.crc16(9, "123456789".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void writeAndQueryFramesCarryTypeCommandLengthAndCrc() {
        byte[] write = BleCommands.buildWriteFrame(0x0B, new byte[]{2});
        int crc = BleCommands.crc16(7, write);
        // For a write, the frame type is 3 and the length is 0,1 for a one-byte payload. The CRC
        // covers the first 7 bytes and is stored high byte first.
        assertArrayEquals(new byte[]{(byte) 0xA5, 0x5A, 3, 0x0B, 0, 1, 2, (byte) (crc >> 8), (byte) crc}, write);
        byte[] query = BleCommands.buildQueryFrame(5);
        crc = BleCommands.crc16(6, query);
        // A query has frame type 2, a length of zero and no payload, so its CRC covers only the
        // first 6 bytes.
        assertArrayEquals(new byte[]{(byte) 0xA5, 0x5A, 2, 5, 0, 0, (byte) (crc >> 8), (byte) crc}, query);
    }

    @Test
    public void floatValuesGoInTenthsWithSignFlag() {
        // 2.5 becomes 25 tenths in four big-endian bytes after a leading 4. In the next case, -1.0
        // becomes -10 in two's complement after a leading 2.
        assertArrayEquals(new byte[]{4, 0, 0, 0, 25}, BleCommands.encodeFloatValue(2.5f));
        assertArrayEquals(new byte[]{2, -1, -1, -1, -10}, BleCommands.encodeFloatValue(-1.0f));
    }
}
