/*
 * Stand-in for the Sigmob SDK's ad request model; the project uses it only as a type.
 */
package com.sigmob.sdk.base.models;

public class LoadAdRequest {
}
