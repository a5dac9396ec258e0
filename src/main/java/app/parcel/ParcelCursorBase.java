package app.parcel;

import androidx.collection.ArrayMap;

/**
 * A cursor over versioned fields: each field is found by its id, and nested objects are read and
 * written through child cursors that share the caches of their parent.
 */
public abstract class ParcelCursorBase {
    public final ArrayMap readCache;
    public final ArrayMap writeCache;
    public final ArrayMap classCache;

    public ParcelCursorBase(ArrayMap readCache, ArrayMap writeCache, ArrayMap classCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.classCache = classCache;
    }

    /** A cursor for the nested object at the current position. */
    public abstract ParcelCursorBase createChild();

    /** Moves to the field with this id; false when it is not there. */
    public abstract boolean seekField(int id);

    /** Begins writing the field with this id. */
    public abstract void startField(int id);
}
