/*
 * Immutable key whose equality rests only on accessToken, since the other two compared values are
 * always null. hashCode mixes the token with fixed extra entries, so equal keys always hash alike.
 */
package app.lifecycle;

import util.ObjectUtils;

import java.util.Arrays;

public final class ResourceKey {
    public final int accessToken;

    public ResourceKey(int accessToken)
    {
        this.accessToken = accessToken;
    }

    @Override
    public final boolean equals(Object resourceKey) {
        if (resourceKey == this) return true;
        if (resourceKey instanceof ResourceKey) {
            final ResourceKey other = (ResourceKey) resourceKey;
            if (this.accessToken == other.accessToken &&
                    ObjectUtils.equal(null, null) &&
                    ObjectUtils.equal(null, null)) return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.accessToken, false, null, null});
    }
}
