/*
 * Creates parcelled objects back from a Parcel. Mode 10 reads a ParcelableStringArray: the outer
 * block header and length, then each field's header, field 1 the version code and field 2 the
 * strings; unknown fields are skipped by their length.
 */
package app.pipeline;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    public final int mode;

    public ParcelCreator(int mode) {
        this.mode = mode;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = readSize(parcel, parcel.readInt());
        end += parcel.dataPosition();
        int versionCode = 0;
        String[] strings = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int fieldEnd = readSize(parcel, header);
            fieldEnd += parcel.dataPosition();
            if ((header & 0xFFFF) == 1) {
                versionCode = parcel.readInt();
            } else if ((header & 0xFFFF) == 2) {
                strings = parcel.createStringArray();
            }
            parcel.setDataPosition(fieldEnd);
        }
        return new ParcelableStringArray(versionCode, strings);
    }

    private static int readSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelableStringArray[size];
    }
}
