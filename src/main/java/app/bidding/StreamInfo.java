/*
 * Details of the stream a downloaded DASH package holds, kept with its DashManifest.
 */
package app.bidding;

public final class StreamInfo {
}
