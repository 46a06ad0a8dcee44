/*
 * Describes one media track: optional init reference, ordered media references, codec, MIME and
 * representation attributes.
 */
package app.bidding

import java.io.File

data class DashTrack(
    val packageRoot: File,
    val initialization: DashReference?,
    val mediaReferences: List<DashReference>,
    val codecs: String?,
    val normalizedCodec: String?,
    val mimeType: String,
    val representationId: String?,
    val bandwidth: String?,
    val timescale: String?,
)
