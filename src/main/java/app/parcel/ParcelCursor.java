/*
 * Writes and reads keyed records in a Parcel, each laid out as a length int, a key int and the
 * payload, where length counts from the length slot up to the next record. writeKey opens a record
 * with a zero placeholder and fills in the previous record's length when the next key begins.
 * seekKey walks forward from position, reading each header and jumping by its length until it
 * finds the key, passes it in string order, or reaches size. copy makes a nested cursor over the
 * same Parcel and shared tables, bounded by where this cursor stands.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.f_2;

public final class ParcelCursor extends ParcelBase {
    public final Parcel parcel;

    /**
     * The starting position; copy compares position with it to tell whether this cursor has
     * advanced.
     */
    public final int end;

    /**
     * The exclusive limit for seekKey's walk.
     */
    public final int size;

    public int position;

    public final String prefix;

    /**
     * Maps each key to the offset of its length slot; writing a key twice keeps only the latest
     * offset.
     */
    public final SparseIntArray positions;

    public int lastKey;

    /**
     * The key of the header most recently read by seekKey, or -1 before any.
     */
    public int currentKey;

    public ParcelCursor(Parcel parcel) {
        this(
                parcel,
                parcel.dataPosition(),
                parcel.dataSize(),
                "",
                new f_2(0),
                new f_2(0),
                new f_2(0));
    }

    public ParcelCursor(Parcel parcel, int position, int size, String prefix,
                         f_2 indexes, f_2 mapping, f_2 counts) {
        super(indexes, mapping, counts);
        this.positions = new SparseIntArray();
        this.lastKey = -1;
        this.currentKey = -1;
        this.parcel = parcel;
        this.position = position;
        this.end = position;
        this.size = size;
        this.prefix = prefix;
    }

    @Override
    public final ParcelCursor copy() {
        Parcel parcel = this.parcel;
        int position = parcel.dataPosition();
        // An unmoved cursor passes its own size on; otherwise the copy ends where this cursor's
        // current record ends.
        int end = this.position == this.end ? this.size : this.position;
        String prefix = androidx.activity.b_2.q(new StringBuilder(), this.prefix, "  ");
        f_2 indexes = this.indexes;
        f_2 mapping = this.mapping;
        f_2 counts = this.counts;
        ParcelCursor p = new ParcelCursor(parcel, position, end, prefix, indexes, mapping, counts);
        return p;
    }

    @Override
    public final boolean seekKey(int key) {
        while (true) {
            int pos = this.position;
            int i = this.size;
            boolean z = false;
            if (pos >= i) {// 到达结尾：如果此时key刚好等于当前key,则命中
                if (this.currentKey == key) {
                    z = true;
                }
                return z;
            }
            if (this.currentKey == key) {
                // 命中
                return true;
            } else {
                String currentKey = String.valueOf(this.currentKey);
                String key0 = String.valueOf(key);
                // Example: with currentKey 3 and key 12, "3" compares greater than "12", so the
                // search stops with false even though 3 < 12.
                int currentLen = currentKey.compareTo(key0);
                if (currentLen > 0) {// 当前key（按字符串比较）大于目标key
                    return false;
                } else {
                    int start = this.position;
                    Parcel parcel = this.parcel;
                    parcel.setDataPosition(start);
                    int length = parcel.readInt();
                    int key1 = parcel.readInt();
                    this.currentKey = key1;
                    int pos1 = this.position;
                    // After reading, the Parcel sits just past the key int, at the payload, and
                    // position jumps to the next header.
                    this.position = length + pos1;
                }
            }
        }
    }

    @Override
    public final void writeKey(int key) {
        int prevKey = this.lastKey;
        SparseIntArray positions = this.positions;
        Parcel parcel = this.parcel;
        /**
         * 先移动指针，对上一个key回填length
         */
        if (prevKey >= 0) {
            int lengthPos = positions.get(prevKey);
            int pos = parcel.dataPosition();
            parcel.setDataPosition(lengthPos);
            // Example: a length slot at 100 and a current position of 140 store 40, covering both
            // header ints and the payload.
            int length = pos - lengthPos;
            //写入上一个key的length
            parcel.writeInt(length);
            parcel.setDataPosition(pos);
        }
        /**
         * 记录当前key的位置，写入length占位和key
         */
        this.lastKey = key;
        int lengthPos = parcel.dataPosition();
        positions.put(key, lengthPos);
        // The newest record keeps this zero until the next writeKey call fills it in.
        parcel.writeInt(0);
        parcel.writeInt(key);
    }
}
