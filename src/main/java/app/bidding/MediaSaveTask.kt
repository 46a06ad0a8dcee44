/*
 * Runnable that saves a media file through MediaSaver and sends progress updates over the Flutter
 * channel. The saved URI, or the error, is returned to the Flutter result on the UI thread.
 */
package app.bidding

import com.example.qingcheng.MainActivity
import io.flutter.plugin.common.MethodChannel
import media.MediaSaver

class MediaSaveTask(
    private val activity: MainActivity,
    private val inputPath: String,
    private val displayName: String,
    private val merge: Boolean,
    private val requestId: String,
    private val channel: MethodChannel,
    private val result: MethodChannel.Result
) : Runnable {
    override fun run() {
        try {
            val uri = MediaSaver.saveMedia(
                activity.applicationContext,
                inputPath,
                displayName,
                merge,
                ProgressCallback(0, requestId, activity, channel)
            )
            // The Flutter result is always answered on the UI thread, after success or failure
            // alike; the Uri goes as its string, the form the channel can carry.
            activity.runOnUiThread(DispatchRunnable(result, uri, 6))
        } catch (e: Exception) {
            activity.runOnUiThread(ExportErrorTask(result, e))
        }
    }
}
