/*
 * Stand-in for an obfuscated BeiZi SDK class; the project uses only its nested type.
 */
package com.beizi.fusion;

public class te {
    public static final class a_2 {
    }
}
