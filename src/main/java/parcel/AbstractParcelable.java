/*
 * Base of the project's Parcelable values: none of them carries file descriptors.
 */
package parcel;

import android.os.Parcelable;

public abstract class AbstractParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
