package hexfile;

/** One entry of a .cyacd2 file as GameBundleStore.readFile lists it. */
public class CacheEntry {
}
