package hexfile;

/** A data row of a .cyacd2 file: its address (key) and the row bytes (value). */
public class DataRecord extends CacheEntry {
    public byte[] key;
    public byte[] value;
}
