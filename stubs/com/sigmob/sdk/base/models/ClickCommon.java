/*
 * Stand-in for the Sigmob SDK's click facts of an ad; the project only passes them on.
 */
package com.sigmob.sdk.base.models;

public class ClickCommon {
}
