/*
 * One danmaku comment waiting in DanmakuView's queue: its colour (ARGB), its position (0 scrolls,
 * 1 is fixed at the top, 2 at the bottom), its text, how often it was requeued for want of a lane,
 * and its time in the video.
 */
package app.bidding

data class CommentData(
    val color: Int,
    val position: Int,
    val text: String,
    val retryCount: Int,
    val time: Long,
)
