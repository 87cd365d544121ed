package hexfile;

/** An encryption initial vector line of a .cyacd2 file. */
public class EivRecord extends CacheEntry {
    public byte[] payload;
}
