/*
 * Adds one danmaku text to the view's pending queue when run, usually after being posted to the
 * view's thread, and does nothing if the service no longer has a danmaku view.
 */
package app.bidding;

import kotlin.collections.ArrayDeque;
import kotlin.text.StringsKt;

import com.example.qingcheng.FloatingWindowServiceV8;

public final class EventTask implements Runnable {
    public final FloatingWindowServiceV8 service;
    public final String text;
    /**
     * Passed to CommentData as its colour, with type. The last two item fields always start at 0.
     */
    public final int color;
    public final int type;

    public EventTask(FloatingWindowServiceV8 service, String text, int color, int type) {
        this.service = service;
        this.text = text;
        this.color = color;
        this.type = type;
    }

    // Queues the trimmed text, dropping the oldest entry once 1600 are pending.
    @Override
    public final void run() {
        DanmakuView danmakuView = this.service.danmakuView;
        if (danmakuView != null) {
            String trimmed = StringsKt.trim(this.text).toString();
            // Text that is empty after trimming is never queued.
            if (trimmed.length() != 0) {
                // The check and the add happen inside one lock on the queue, so other code that
                // locks it cannot see or change the size between them.
                synchronized (danmakuView.pendingQueue) {
                    ArrayDeque<CommentData> pendingItems = danmakuView.pendingQueue;
                    // For example, at 1600 items the oldest is removed, leaving 1599, and the add
                    // brings the count back to 1600, so this path never grows the queue beyond
                    // 1600.
                    if (pendingItems.size() >= 1600) {
                        pendingItems.removeFirst();
                    }
                    danmakuView.pendingQueue.addLast(new CommentData(this.color, this.type, trimmed, 0, 0L));
                }
            }
        }
    }
}
