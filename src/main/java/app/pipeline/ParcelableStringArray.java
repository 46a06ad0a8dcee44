/*
 * A Parcelable value that pairs an int version code with a string array, written as two numbered
 * fields inside one block framed by a header.
 */
package app.pipeline;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.AbstractParcelable;

public final class ParcelableStringArray extends AbstractParcelable {

  public final int versionCode;

  public final String[] strings;

  public ParcelableStringArray(int versionCode, String[] strings) {
    this.versionCode = versionCode;
    this.strings = strings;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The returned start must be kept and passed to finishHeader after the fields, which closes
    // the block opened here.
    int start = ProtoMessageSeventyThree.beginHeader(parcel, 20293);
    // The header for field 1 has to come directly before the int it describes.
    ProtoMessageSeventyThree.writeHeader(parcel, 1, 4);
    parcel.writeInt(versionCode);
    ProtoMessageSeventyThree.writeStringArray(parcel, 2, strings);
    ProtoMessageSeventyThree.finishHeader(parcel, start);
  }

  public static final Parcelable.Creator<ParcelableStringArray> CREATOR = new ParcelCreator(10);
}
