/*
 * Stand-in for the Sigmob common library's Volley copy: builds the cache record of a response from
 * its body and headers.
 */
package com.czhj.volley.toolbox;

import com.czhj.volley.Cache;
import com.czhj.volley.NetworkResponse;

public final class HttpHeaderParser {

    private HttpHeaderParser() {
    }

    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.responseHeaders = response.headers;
        entry.etag = response.headers == null ? null : response.headers.get("ETag");
        return entry;
    }
}
