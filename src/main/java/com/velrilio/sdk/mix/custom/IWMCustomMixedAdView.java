/*
 * An app-made view that shows a mixed ad of several formats in one slot.
 */
package com.velrilio.sdk.mix.custom;

public interface IWMCustomMixedAdView {
}
