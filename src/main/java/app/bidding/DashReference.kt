/*
 * Points at media data in a file, optionally limited to an inclusive byte range.
 */
package app.bidding

import java.io.File

data class DashReference(
    val file: File,
    val byteRangeStart: Long?,
    val byteRangeEnd: Long?,
    val durationMs: Long?,
) {
    /**
     * Start 0 and end 499 give 500; a reversed range gives 0; without both bounds the file length
     * is used.
     */
    val byteCount: Long
        get() {
            val start = byteRangeStart
            val end = byteRangeEnd
            return if (start != null && end != null) {
                (end - start + 1L).coerceAtLeast(0L)
            } else {
                file.length().coerceAtLeast(0L)
            }
        }
}
