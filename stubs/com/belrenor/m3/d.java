/*
 * Stand-in for an obfuscated ad-state class of the ad SDK merged into the app; the project uses
 * it only as a type.
 */
package com.belrenor.m3;

public class d {
}
