/*
 * Stand-in for connectivity_plus's broadcast receiver: the event sink it reports to and the
 * connectivity holder it reads.
 */
package dev.fluttercommunity.plus.connectivity;

import io.flutter.plugin.common.EventChannel;

public class ConnectivityBroadcastReceiver {
    public EventChannel.EventSink c;
    public Connectivity b;
}
