/*
 * Pairs a template segment number with its optional duration in milliseconds.
 */
package app.bidding

internal data class DashTemplateSegment(
    val number: Long,
    val durationMs: Long?,
)
