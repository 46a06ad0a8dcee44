/*
 * Writes the framed blocks of a parcelled object. A block opens with a header int, 0xFFFF0000 or
 * its id, then a length that finishHeader fills in once the block's contents are written. A short
 * header packs the size into the high half and the id into the low half.
 */
package app.pipeline;

import android.os.Parcel;

public final class ProtoMessageSeventyThree {
    private ProtoMessageSeventyThree() {
    }

    /** Opens a block and returns the position where its contents start. */
    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** Writes the array as its own block; a null array writes nothing. */
    public static void writeStringArray(Parcel parcel, int id, String[] values) {
        if (values == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeStringArray(values);
        finishHeader(parcel, start);
    }

    /** Goes back to the length slot before start, writes the block's length and returns to its end. */
    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
