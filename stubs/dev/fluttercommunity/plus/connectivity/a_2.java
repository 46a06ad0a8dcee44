/*
 * Stand-in for connectivity_plus's capability reader, under its obfuscated name.
 */
package dev.fluttercommunity.plus.connectivity;

import android.net.NetworkCapabilities;
import java.util.ArrayList;
import java.util.List;

public class a_2 {
    /** The connection types that capabilities show, as the plugin names them; "none" when offline. */
    public static List<String> a(NetworkCapabilities capabilities) {
        List<String> types = new ArrayList<>();
        if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                types.add("wifi");
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                types.add("ethernet");
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                types.add("mobile");
            }
        }
        if (types.isEmpty()) {
            types.add("none");
        }
        return types;
    }
}
