/*
 * Stand-in for the GDT (com.qq.e) SDK's listener of a self-rendered native ad's events.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
