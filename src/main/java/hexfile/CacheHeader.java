package hexfile;

/** The header line of a .cyacd2 file: file version, silicon id, revision, checksum type, app id, product id. */
public class CacheHeader extends CacheEntry {
    public byte[] id;
    public byte kind;
    public byte format;
    public byte count;
    public byte[] checksum;
}
