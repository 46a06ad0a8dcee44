/*
 * Writes the binder of a BinderHolder into a Parcel as a strong binder.
 */
package app.pipeline;

import android.os.Parcel;
import ipc.BinderHolder;

public abstract class ParcelUtils {
    static {
        // This static block runs once when the class loads.
        ParcelUtils.class.getClassLoader();
    }

    public static void writeBinder(Parcel parcel, BinderHolder binderHolder) {
        parcel.writeStrongBinder(binderHolder.asBinder());
    }
}
