/*
 * Stand-in for an obfuscated Sigmob SDK type that the project only passes on.
 */
package com.sigmob.sdk.base.common;

public class z {
}
