/*
 * Stand-in for media3's CacheKeyFactory: the key a piece of media is cached under.
 */
package androidx.media3.datasource.cache;

import androidx.media3.datasource.DataSpec;

public interface CacheKeyFactory {

    String buildCacheKey(DataSpec dataSpec);
}
