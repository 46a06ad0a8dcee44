/*
 * Holds one packaged DASH presentation: tracks, stream info, total size and MPD timing strings
 * kept as text.
 */
package app.bidding

import java.io.File

data class DashManifest(
    val packageRoot: File,
    val video: DashTrack,
    val audio: DashTrack?,
    val streamInfo: StreamInfo,
    val totalBytes: Long,
    val mediaPresentationDuration: String?,
    val periodDuration: String?,
    val minBufferTime: String?,
)
