/*
 * Stand-in for the Sigmob SDK's bid response model; the project uses it only as a type.
 */
package com.sigmob.sdk.base.models.rtb;

public class BidResponse {
}
