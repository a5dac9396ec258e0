package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelCursorTest {
    /** Fields written in key order (as strings) are found by id; a child cursor ends at its field. */
    @Test
    public void writesSeeksAndNests() {
        Parcel parcel = Parcel.obtain();
        ParcelCursor writer = new ParcelCursor(parcel);
        writer.startField(1);
        parcel.writeInt(11);
        writer.startField(10);
        parcel.writeString("ten");
        writer.startField(2);
        parcel.writeInt(22);
        writer.startField(99);

        parcel.setDataPosition(0);
        ParcelCursor reader = new ParcelCursor(parcel);
        assertTrue(reader.seekField(10));
        assertEquals("ten", parcel.readString());
        ParcelCursor child = reader.createChild();
        assertEquals(reader.cursor, child.end);
        assertEquals("  ", child.prefix);
        assertSame(reader.readCache, child.readCache);
        assertTrue(reader.seekField(2));
        assertEquals(22, parcel.readInt());
        // "10" sorts before "2", so field 10 is behind the cursor now, and 3 would come before 99.
        assertFalse(reader.seekField(10));
        assertFalse(reader.seekField(3));
        parcel.recycle();
    }
}
