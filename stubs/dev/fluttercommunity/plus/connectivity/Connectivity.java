/*
 * Stand-in for connectivity_plus's Connectivity: holds the system ConnectivityManager.
 */
package dev.fluttercommunity.plus.connectivity;

import android.net.ConnectivityManager;

public class Connectivity {
    public ConnectivityManager a;
}
