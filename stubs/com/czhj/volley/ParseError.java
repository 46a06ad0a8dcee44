/*
 * Stand-in for the Sigmob common library's Volley copy: a response body that could not be parsed.
 */
package com.czhj.volley;

public class ParseError extends VolleyError {

    public ParseError(Throwable cause) {
        super(cause);
    }
}
