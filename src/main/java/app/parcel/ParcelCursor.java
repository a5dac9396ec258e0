/*
 * Reads and writes id-tagged fields in an Android Parcel, each laid out as a size int, an id int,
 * then the field's data, with size covering the header too. startField writes a header with a zero
 * size, then on its next call patches the previous field's size using the start kept in offsets.
 * seekField walks headers from cursor toward end and skips whole records by their sizes.
 * createChild opens a nested cursor over the current field that shares the three caches passed to
 * the base class.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

public final class ParcelCursor extends ParcelCursorBase {
    public final Parcel parcel;
    public final int start;
    public final int end;
    public int cursor;
    public final SparseIntArray offsets = new SparseIntArray();
    public int lastMarker = -1;
    public int currentKey = -1;
    public final String prefix;

    public ParcelCursor(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap(), new ArrayMap(), new ArrayMap());
    }

    @Override
    public final ParcelCursor createChild() {
        Parcel p = this.parcel;
        int start = p.dataPosition();
        // After a seek, cursor already points past the current record, so the child stops there;
        // if nothing has been read yet, the child inherits the parent's end.
        int end = this.cursor == this.start ? this.end : this.cursor;
        String prefix = this.prefix + "  ";
        ArrayMap readCache = this.readCache;
        return new ParcelCursor(p, start, end, prefix, readCache, writeCache, classCache);
    }

    public ParcelCursor(Parcel parcel, int start, int end, String prefix, ArrayMap readCache, ArrayMap writeCache, ArrayMap classCache) {
        super(readCache, writeCache, classCache);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.cursor = start;
        this.prefix = prefix;
    }

    @Override
    public final boolean seekField(int id) {
        while(cursor < end && this.currentKey != id) {
            // Keys compare as decimal strings, not numbers, so with currentKey 10 a search for 9
            // keeps scanning, because "10" sorts before "9".
            if (String.valueOf(this.currentKey).compareTo(String.valueOf(id)) > 0) {
                return false;
            }
            int pos = this.cursor;
            Parcel p = this.parcel;
            p.setDataPosition(pos);
            int size = p.readInt();
            this.currentKey = p.readInt();
            this.cursor += size;
        }
        return this.currentKey == id;
    }

    @Override
    public final void startField(int id) {
        if (lastMarker >= 0) {
            int lastStart = this.offsets.get(lastMarker);
            Parcel p = this.parcel;
            int pos = p.dataPosition();
            p.setDataPosition(lastStart);
            // Example: a field whose header began at 100, with the write position now at 120, gets
            // size 20 written at 100.
            p.writeInt(pos - lastStart);
            p.setDataPosition(pos);
        }
        this.lastMarker = id;
        this.offsets.put(id, this.parcel.dataPosition());
        Parcel p = this.parcel;
        p.writeInt(0);
        p.writeInt(id);
    }


}
