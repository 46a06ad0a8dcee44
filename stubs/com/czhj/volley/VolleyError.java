/*
 * Stand-in for the Sigmob common library's Volley copy (com.czhj.volley): the error a request
 * ends with, carrying the reason as its message or cause.
 */
package com.czhj.volley;

public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
