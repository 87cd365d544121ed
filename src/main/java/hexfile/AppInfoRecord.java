package hexfile;

/** The application's start address and length, both as little-endian bytes. */
public class AppInfoRecord extends CacheEntry {
    public final byte[] startAddress;
    public final byte[] length;

    public AppInfoRecord(byte[] startAddress, byte[] length) {
        this.startAddress = startAddress;
        this.length = length;
    }
}
