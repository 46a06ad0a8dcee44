/*
 * Gives the parameters every analytics point carries; the host registers its PointHelper under
 * this type once the core is loaded.
 */
package com.velrilio.sdk.host;

import java.util.Map;

public interface ICommonParamProvider {

    Map<String, String> getCommonParams();
}
