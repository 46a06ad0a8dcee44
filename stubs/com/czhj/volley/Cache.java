/*
 * Stand-in for the Sigmob common library's Volley copy: the cache record of a parsed response.
 */
package com.czhj.volley;

import java.util.Map;

public interface Cache {

    class Entry {
        public byte[] data;
        public String etag;
        public Map<String, String> responseHeaders;
    }
}
