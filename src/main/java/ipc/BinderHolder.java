/*
 * An object that can hand out the binder it is reached through.
 */
package ipc;

import android.os.IBinder;

public interface BinderHolder {
    IBinder asBinder();
}
