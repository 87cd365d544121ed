package bleutils;

/**
 * Byte and hex helpers of the firmware upgrade: packet checksums, hex text to bytes, logging.
 */
public final class HexUtils {
    private HexUtils() {
    }

    public static void log(String message) {
        log(3, "CySmart Android", message);
    }

    /** Written to standard output (logcat's System.out on a device), so the parsers run off Android too. */
    public static void log(int priority, String tag, String message) {
        System.out.println(tag + " " + priority + ": " + message);
    }

    /**
     * Checksum of the first length bytes of a bootloader packet: type 1 is CRC-16, any other type
     * the 16-bit two's complement of the byte sum.
     */
    public static int calculateChecksum(int type, int length, byte[] data) {
        if (type == 1) {
            int crc = 0xFFFF;
            for (int i = 0; i < length; i++) {
                crc ^= data[i] & 0xFF;
                for (int bit = 0; bit < 8; bit++) {
                    crc = (crc & 1) != 0 ? (crc >> 1) ^ 0x8408 : crc >> 1;
                }
            }
            crc = ~crc & 0xFFFF;
            return ((crc << 8) | (crc >> 8)) & 0xFFFF;
        }
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 0xFF;
        }
        return (1 + ~sum) & 0xFFFF;
    }

    /**
     * Bytes of the hex text text[offset, offset + length). In order (inOrder) the bytes stand as
     * written; otherwise the text is a number padded to size characters and its bytes come
     * little-endian. Text that is longer than size, of odd length or not hex is refused.
     */
    public static byte[] hexToBytes(String text, int offset, int length, int size, boolean inOrder) {
        if (length > size || size % 2 != 0) {
            throw new IllegalArgumentException("Invalid hex length");
        }
        StringBuilder hex = new StringBuilder();
        for (int i = length; i < size; i++) {
            hex.append('0');
        }
        hex.append(text, offset, offset + length);
        byte[] bytes = new byte[size / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Invalid hex digit");
            }
            int value = (high << 4) | low;
            bytes[inOrder ? i : bytes.length - 1 - i] = (byte) value;
        }
        return bytes;
    }

    /** Little-endian value of bytes[offset, offset + length). */
    public static int bytesToInt(int offset, int length, byte[] bytes) {
        int value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }

    /** The four bytes of value, little-endian. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
