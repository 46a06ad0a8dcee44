/*
 * Stand-in for an obfuscated Sigmob SDK MRAID callback; the project uses it only as a type.
 */
package com.sigmob.sdk.mraid;

public class c_2 {
}
