/*
 * What the SDK tells the app about a shown ad.
 */
package com.velrilio.sdk.models;

public class AdInfo {
}
