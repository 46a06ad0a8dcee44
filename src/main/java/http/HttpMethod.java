/*
 * The HTTP method a request task sends.
 */
package http;

public enum HttpMethod {
    GET
}
