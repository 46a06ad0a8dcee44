/*
 * Reports a failure to a Flutter result, with the path set by which constructor built the task.
 * (result, error) gives kind 0, which sends error code "DOWNLOAD_EXPORT_FAILED" with the exception
 * message. (error, result) gives kind 1, which passes both to MobileScannerHandler.j.
 */
package app.bidding;

import com.example.qingcheng.MainActivity;

import dev.steenbakker.mobile_scanner.MobileScannerHandler;

import io.flutter.plugin.common.MethodChannel;

public final class ExportErrorTask implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final Exception error;

    public ExportErrorTask(MethodChannel.Result result, Exception error) {
        this.kind = 0;
        this.result = result;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                final int defaultZero = MainActivity.DEFAULT_ZERO;
                // A null message is passed on as it is, and no details object is sent.
                result.error("DOWNLOAD_EXPORT_FAILED", error.getMessage(), null);
            }
            default -> MobileScannerHandler.j(result, error);
        }
    }

    public ExportErrorTask(Exception error, MethodChannel.Result result) {
        this.kind = 1;
        this.error = error;
        this.result = result;
    }
}
