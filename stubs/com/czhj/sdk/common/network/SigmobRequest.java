/*
 * Stand-in for the Sigmob common library's request base: a Volley request built from its address
 * first, then its method.
 */
package com.czhj.sdk.common.network;

import com.czhj.volley.Request;
import com.czhj.volley.Response;

public abstract class SigmobRequest<T> extends Request<T> {

    public SigmobRequest(String url, int method, Response.ErrorListener listener) {
        super(method, url, listener);
    }
}
