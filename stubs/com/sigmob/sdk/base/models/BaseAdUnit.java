/*
 * Stand-in for the Sigmob SDK's ad unit; the project only passes it on.
 */
package com.sigmob.sdk.base.models;

public class BaseAdUnit {
}
