/*
 * Stand-in for media3's DataSpec: where a piece of media is read from, and the key its cache
 * entry goes under (null for the default, the uri).
 */
package androidx.media3.datasource;

import android.net.Uri;

public class DataSpec {
    public final Uri uri;
    public final String key;

    public DataSpec(Uri uri, String key) {
        this.uri = uri;
        this.key = key;
    }
}
