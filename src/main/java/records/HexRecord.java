package records;

/**
 * One data row of a .cyacd firmware file, as HexFileReader parses it: array id, row address (in the
 * packet's byte order), number of data bytes, the row's checksum byte and the data.
 */
public class HexRecord {
    public int recordId;
    public String address;
    public int dataLength;
    public int checksum;
    public byte[] data;
}
