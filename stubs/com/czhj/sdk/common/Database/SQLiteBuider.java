/*
 * Stand-in for the Sigmob common library's SQL statement builder; the project uses only its
 * insert type.
 */
package com.czhj.sdk.common.Database;

public class SQLiteBuider {
    public static final class Insert {
    }
}
