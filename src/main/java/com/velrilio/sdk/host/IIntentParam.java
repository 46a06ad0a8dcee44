/*
 * A plugin's request to open one of its screens: the class that the screen is, whether it is
 * translucent, and the extras and intent flags to start it with.
 */
package com.velrilio.sdk.host;

import android.os.Bundle;

public interface IIntentParam {

    String getTargetPath();

    boolean isTranslucent();

    Bundle getExtras();

    int getFlag();
}
